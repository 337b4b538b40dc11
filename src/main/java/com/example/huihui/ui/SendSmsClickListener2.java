/*
 * Throttles SMS code requests on the reset-password screen. Within the cool-down after a
 * successful send it shows a toast instead of sending. Otherwise it records the current time and
 * starts SendSmsCodeTask.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

final class SendSmsClickListener2
    implements android.view.View.OnClickListener
{

    final ResetPasswordActivity activity;

    SendSmsClickListener2(ResetPasswordActivity resetpasswordactivity)
    {
        super();
        activity = resetpasswordactivity;
    }

    public final void onClick(View v)
    {
        boolean sendEd = false;
        // A code sent less than two minutes ago blocks a new request
        if(activity.resetInProgress && activity.smsWaitTime > 0 && System.currentTimeMillis() - activity.smsWaitTime < 0x1d4c0)
            sendEd = true;
        if(sendEd) {
            ToastUtil.show(activity, "短信已发送，请过2分钟后再试。");
        } else {
            // The time is stored before the task runs, so it marks the attempt. The block applies
            // only once SendSmsCodeTask has set resetInProgress, so a click after a failed send
            // goes through at once.
            activity.smsWaitTime = System.currentTimeMillis();
            (new SendSmsCodeTask(activity, (byte)0)).execute(new String[] {
                ""
            });
        }
    }
}
