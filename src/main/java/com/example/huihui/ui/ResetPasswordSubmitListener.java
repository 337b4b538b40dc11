/*
 * Checks the four reset-password inputs in order and, when all are filled and the two passwords
 * match, starts ResetPasswordTask. The first empty field stops the check with its own message, so
 * each click shows at most one message.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class ResetPasswordSubmitListener
    implements android.view.View.OnClickListener
{

    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity resetpasswordactivity)
    {
        super();
        activity = resetpasswordactivity;
    }

    public final void onClick(View v)
    {
        String answer;
        String newPassword;
        String confirmPassword;
        String smsCode;
        String message;
        // Each value is trimmed before the empty check, so whitespace-only input counts as empty
        // and surrounding spaces are never sent.
        answer = activity.answerEdit.getText().toString().trim();
        if(TextUtils.isEmpty(answer)) {
            activity.showMessage("请输入答案");
            return;
        }
        newPassword = activity.newPasswordEdit.getText().toString().trim();
        if(TextUtils.isEmpty(newPassword)) {
            activity.showMessage("请输入新秘密");
            return;
        }
        confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
        if(TextUtils.isEmpty(confirmPassword)) {
            activity.showMessage("请输入确认秘密");
            return;
        }
        smsCode = activity.resetCodeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(smsCode)) {
            activity.showMessage("请输入短信验证码");
            return;
        }

        // Compares trimmed values, so "abc " and "abc" match. The task receives answer,
        // newPassword and smsCode in that order and reads them by index. confirmPassword is not
        // sent.
        if(!newPassword.equals(confirmPassword)) {
            message = "输入密码和确认密码不一致，请重新输入密码";
            activity.showMessage(message);
        } else {
            (new ResetPasswordTask(activity, (byte)0)).execute(new String[] {
                answer, newPassword, smsCode
            });
        }
    }
}
