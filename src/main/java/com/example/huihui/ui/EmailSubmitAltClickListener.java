/*
 * Validates the security answer, the new email and the verification code in that order, stopping
 * with a prompt at the first empty one. It then starts ChangeEmailAuthTask with the three trimmed
 * values.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

/** Alternate submit click listener (same flow). */
final class EmailSubmitAltClickListener implements View.OnClickListener {

    private final ChangeEmail email;

    EmailSubmitAltClickListener(ChangeEmail email) {
        this.email = email;
    }

    @Override
    public final void onClick(View v) {
        // Because of trimming, input made only of whitespace counts as empty.
        String answer = email.answerText.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            email.showMessage("请输入答案");
            return;
        }
        String newEmail = email.emailText.getText().toString().trim();
        if (TextUtils.isEmpty(newEmail)) {
            email.showMessage("请输入新邮箱地址");
            return;
        }
        String smsCode = email.smsCodeText.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            email.showMessage("请输入短信验证码");
            return;
        }

        // The array order has to match what ChangeEmailAuthTask reads: answer, email, code.
        new ChangeEmailAuthTask(email).execute(
                new String[] { answer, newEmail, smsCode });
    }
}
