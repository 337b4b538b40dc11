/*
 * Throttles code requests: while smsSent is true and the last request was under 120000 ms (two
 * minutes) ago, only a toast appears. Otherwise the time is recorded and PaymentPwdSmsCodeTask
 * starts.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

final class PaymentSmsClickListener implements View.OnClickListener {

    private final ChangePaymentPwd pwd;

    PaymentSmsClickListener(ChangePaymentPwd pwd) {
        this.pwd = pwd;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (pwd.smsSent && pwd.lastSmsTime > 0
                && now - pwd.lastSmsTime < 120000) {
            ToastUtil.show(pwd,
                    "短信已发送，请过2分钟后再试。");
        } else {
            // Recorded before the request, whatever its result.
            pwd.lastSmsTime = now;
            new PaymentPwdSmsCodeTask(pwd, (byte) 0)
                    .execute(new String[] { "" });
        }
    }
}
