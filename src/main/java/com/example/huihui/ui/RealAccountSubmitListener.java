/*
 * Validates the verification form before submitting. It hides the keyboard, then requires a
 * non-empty trimmed name, a non-empty ID number of exactly 18 characters, and both ID card sides
 * uploaded, showing the message for the first check that fails. Only when all checks pass does it
 * start RealAccountSubmitTask with the name and ID number in that order.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class RealAccountSubmitListener implements View.OnClickListener {
    final RealAccountActivity activity;

    RealAccountSubmitListener(RealAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.hideKeyboard(v);
        String name = this.activity.nameInput.getText().toString()
                .trim();
        if (TextUtils.isEmpty(name)) {
            this.activity.showMessage("请输入姓名");
        } else {
            String idCard = this.activity.idCardInput.getText()
                    .toString().trim();
            if (TextUtils.isEmpty(idCard)) {
                this.activity.showMessage("请输入身份证");
            } else {
                if (idCard.length() != 18) {
                    this.activity.showMessage("请输入正确的身份证");
                } else {
                    if (this.activity.positiveUploaded
                            && this.activity.negativeUploaded) {
                        // Argument order matters: the task reads param[0] as the real name and
                        // param[1] as the ID number.
                        new RealAccountSubmitTask(this.activity).execute(
                                name, idCard);
                    } else {
                        this.activity.showMessage("请上传完整的身份证图片");
                    }
                }
            }
        }
    }
}
