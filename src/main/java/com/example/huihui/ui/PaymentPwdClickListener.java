/*
 * Validates the payment password form. The old, new and confirmation passwords and the code must
 * each be non-empty after trimming; they are checked in that order, with a prompt for the first
 * gap. The new and confirmation values must also match before ChangePaymentPwdTask starts.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class PaymentPwdClickListener implements View.OnClickListener {

    private final ChangePaymentPwd pwd;

    PaymentPwdClickListener(ChangePaymentPwd pwd) {
        this.pwd = pwd;
    }

    @Override
    public final void onClick(View v) {
        String oldPwd = pwd.oldPwdText.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            pwd.showMessage("请输入原秘密");
            return;
        }
        String newPwd = pwd.newPwdText.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            pwd.showMessage("请输入新秘密");
            return;
        }
        String confirmPwd = pwd.confirmPwdText.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            pwd.showMessage("请输入确认秘密");
            return;
        }
        String smsCode = pwd.smsCodeText.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            pwd.showMessage("请输入短信验证码");
            return;
        }
        // Compared only after every field is filled; the match must be exact and case-sensitive.
        if (!newPwd.equals(confirmPwd)) {
            pwd.showMessage("输入密码和确认密码不一致，请重新输入密码");
            return;
        }

        // The confirmation is not sent; the params are old password, new password, code.
        new ChangePaymentPwdTask(pwd, (byte) 0).execute(new String[] { oldPwd,
                newPwd, smsCode });
    }
}
