/*
 * Checks the payment method chosen on the purchase page and starts the matching request chain,
 * either the password check or the yinlian order request.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class PayButtonClickListener implements View.OnClickListener {

        final PanicBuyingNow page;

        PayButtonClickListener(PanicBuyingNow page) {
            this.page = page;
        }
        
        @Override
        public final void onClick(View v) {
            // With neither box checked, only a prompt is shown.
            if (!(page.yinlianCheckBox.isChecked() || page.huihuiCheckBox.isChecked())) {
                page.showMessage("请选择支付方式");
            } else {
                // huihuiCheckBox takes precedence if both boxes are checked. A blank trimmed
                // password stops here; otherwise PaymentCheckTask2 gets only the goods id and
                // reads the password itself later, after the check succeeds.
                if (page.huihuiCheckBox.isChecked()) {
                    String passwordText = page.passwordInput.getText().toString().trim();
                    if (TextUtils.isEmpty(passwordText)) {
                        page.showMessage("请输入支付密码");
                    } else {
                        new PaymentCheckTask2(page).execute(new String[]{page.goodsId});
                    }
                } else {
                    // 银联支付
                    new UniPayTask(page).execute(new String[]{page.price, page.goodsId});
                }
            }
        }

    }
