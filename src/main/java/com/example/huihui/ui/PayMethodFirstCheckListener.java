/*
 * Keeps the three payment checkboxes single-choice from this box's side. Checking it hides the
 * password panel and clears the huihui and weixin boxes, while unchecking it changes nothing.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

//第一个支付方式勾选的监听类
final class PayMethodFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayOrder payOrder;

    PayMethodFirstCheckListener(PayOrder order) {
        this.payOrder = order;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        if (isChecked) {

            payOrder.passwordPanel.setVisibility(View.GONE);
            payOrder.huihuiCheckBox.setChecked(false);
            payOrder.weixinCheckBox.setChecked(false);

        }
    }
}
