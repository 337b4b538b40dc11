/*
 * Handles the cancel button in the menu order detail popup. It starts a DeleteOrderTask for the
 * owning order list with the order ID given at construction, then closes the popup without waiting
 * for the result.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelMenuOrderClickListener implements View.OnClickListener {
    final MenuOrderDetailPopup popup;
    private final String orderId;

    CancelMenuOrderClickListener(MenuOrderDetailPopup menuOrderDetailPopup, String orderId) {
        this.popup = menuOrderDetailPopup;
        this.orderId = orderId;
    }

    @Override
    public final void onClick(View v) {
        new DeleteOrderTask(this.popup.menuOrderList).execute(new String[]{this.orderId});
        this.popup.dismiss();
    }
}
