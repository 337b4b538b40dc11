/*
 * Handles the pay button in the menu order detail popup. It starts ActivityMenuOrderPay with three
 * parameters: merchantId and IsSelectSeat, both read from the owning order list, and the orderId
 * given at construction. It then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PayMenuOrderClickListener implements View.OnClickListener {
    final MenuOrderDetailPopup popup;
    private final String orderId;

    PayMenuOrderClickListener(MenuOrderDetailPopup menuOrderDetailPopup, String orderId) {
        this.popup = menuOrderDetailPopup;
        this.orderId = orderId;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startWithParams(this.popup.menuOrderList.activity, ActivityMenuOrderPay.class, new NameValuePair[]{new BasicNameValuePair("merchantId", this.popup.menuOrderList.merchantId), new BasicNameValuePair("orderId", this.orderId), new BasicNameValuePair("IsSelectSeat", this.popup.menuOrderList.isSelectSeat)});
        this.popup.dismiss();
    }
}
