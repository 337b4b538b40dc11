/*
 * Submits payment for the method that is checked, testing huihui first, then weixin, and falling
 * back to yinlian. Huihui needs a password and goes through ConfirmPaymentTask. Weixin converts
 * description from yuan to fen with rounding, so "0.29" becomes 29 and not the 28 a plain cast of
 * 28.999... would give. With no box checked, only a prompt appears.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.WeixinPayHelper;

// 提交支付信息的监听类
final class PayOrderSubmitListener implements View.OnClickListener {
    final PayOrder payOrder;

    PayOrderSubmitListener(PayOrder order) {
        payOrder = order;
    }

    @Override
    public final void onClick(View v) {
        if (payOrder.yinlianCheckBox.isChecked() || payOrder.huihuiCheckBox.isChecked() || payOrder.weixinCheckBox.isChecked()) {

            if (payOrder.huihuiCheckBox.isChecked()) {
                String password = payOrder.passwordInput.getText().toString()
                        .trim();

                // The password is trimmed first, so input made only of spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(password)) {
                    payOrder.showMessage("请输入支付密码");
                } else {
                    new ConfirmPaymentTask(payOrder).execute(new String[]{payOrder.orderIdsText,
                            password});
                }

            } else if (payOrder.weixinCheckBox.isChecked()) {
            	// 金额由元换算为分
            	payOrder.imageLoader = new WeixinPayHelper(payOrder.context, (int) Math.round(Double.parseDouble(payOrder.description)*100)+"", payOrder.orderIdsText, "http://wx.payment.example/wxpays/mobilenotifysvc_url.aspx", payOrder.title);
            	// The helper is stored in payOrder.imageLoader before pay() runs, so PayOrder
            	// keeps a reference to it.
            	payOrder.imageLoader.pay();
            } else {
                // description is the raw total string and is sent unchanged as the amount.
                new UnionRechargeTask(payOrder).execute(new String[]{payOrder.description,
                        payOrder.orderIdsText});
            }

        } else {
            payOrder.showMessage("请选择支付方式");
        }

    }
}
