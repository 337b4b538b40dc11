/*
 * Ties the password panel to this box. Checking it shows the panel and clears the yinlian and
 * weixin boxes, and unchecking it hides the panel again, whether the user or a sibling listener
 * unchecked it.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

//第二个支付方式勾选的监听类
final class PayMethodSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayOrder payOrder;

    PayMethodSecondCheckListener(PayOrder order) {
        this.payOrder = order;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        if (isChecked) {

            payOrder.passwordPanel.setVisibility(View.VISIBLE);
            payOrder.yinlianCheckBox.setChecked(false);
            payOrder.weixinCheckBox.setChecked(false);

        } else
            payOrder.passwordPanel.setVisibility(View.GONE);
    }
}
