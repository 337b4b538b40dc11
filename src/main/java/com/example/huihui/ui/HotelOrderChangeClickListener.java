/*
 * Cancels the shown hotel order with cancel type "1" and closes the action popup at once, without
 * waiting for the task's result.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 以取消类型1取消订单
 */
final class HotelOrderChangeClickListener implements View.OnClickListener {

    final HotelOrderActionPopup popup;

    HotelOrderChangeClickListener(HotelOrderActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        (new CancelHotelOrderTask(this.popup.detail)).execute(new String[]{this.popup.detail.orderId, "1"});
        this.popup.dismiss();
    }
}
