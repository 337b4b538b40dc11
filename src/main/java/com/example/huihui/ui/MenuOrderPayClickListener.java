/*
 * Starts payment of a cloud menu order with the checked method. The VIP box wins if checked and
 * runs CloudMenuOrderPayTask with the merchant and order ids. Otherwise the other box pays through
 * WeixinPayHelper with the amount in cents, and with neither checked a prompt is shown.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.WeixinPayHelper;

final class MenuOrderPayClickListener implements View.OnClickListener {
    final ActivityMenuOrderPay activity;

    MenuOrderPayClickListener(ActivityMenuOrderPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.vipCheckBox.isChecked() || activity.weixinCheckBox.isChecked()) {
            if (activity.vipCheckBox.isChecked()) {
                new CloudMenuOrderPayTask(activity, (byte) 0).execute(new String[] { activity.merchantId, activity.orderId });
            } else if (activity.weixinCheckBox.isChecked()) {
                // extraInfo is read as a decimal amount and turned into a whole number of
                // hundredths; for example, "12.34" times 100 is 1233.9999999999998, which rounds
                // to 1234.
                activity.dataHelper = new WeixinPayHelper(activity.activity, new StringBuilder(String.valueOf((int) Math.round(Double.parseDouble(activity.extraInfo) * 100))).toString(),
                        activity.orderId, "http://wx.pay.example/wxpays/mobilecloudmenupay_url.aspx", "点单商品");
                // The helper is kept on the activity, so it outlives this click.
                activity.dataHelper.pay();
            }
        } else {
            activity.showMessage("请选择支付方式");
        }
    }

}
