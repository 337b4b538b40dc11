/*
 * Sends an email verification code unless one was sent successfully less than 120000 ms ago; only
 * SendEmailCodeTask sets smsSent, and only on success.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

final class SendEmailSmsClickListener implements View.OnClickListener {

    private final ChangeEmail email;

    SendEmailSmsClickListener(ChangeEmail email) {
        this.email = email;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Example: sent at 10,000 and clicked at 100,000 gives 90,000, which is below 120,000, so
        // the click is blocked.
        if (email.smsSent && email.lastSmsTime > 0
                && now - email.lastSmsTime < 120000) {
            ToastUtil.show(email,
                    "短信已发送，请过2分钟后再试。");
        } else {
            // Recorded before sending, whatever the request's outcome.
            email.lastSmsTime = now;
            new SendEmailCodeTask(email)
                    .execute(new String[] { email.emailText.getText()
                            .toString().trim() });
        }
    }
}
