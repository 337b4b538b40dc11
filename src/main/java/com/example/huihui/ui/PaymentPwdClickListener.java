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
            pwd.showToast("请输入原秘密");
            return;
        }
        String newPwd = pwd.newPwdText.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            pwd.showToast("请输入新秘密");
            return;
        }
        String confirmPwd = pwd.confirmPwdText.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            pwd.showToast("请输入确认秘密");
            return;
        }
        String smsCode = pwd.smsCodeText.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            pwd.showToast("请输入短信验证码");
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            pwd.showToast("输入密码和确认密码不一致，请重新输入密码");
            return;
        }

        new ChangePaymentPwdTask(pwd).execute(new String[] { oldPwd,
                newPwd, smsCode });
    }
}
