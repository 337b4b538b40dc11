/*
 * Cancel button handler of the share popup; it only closes the popup, sharing nothing.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener9 implements View.OnClickListener {
    final SharePopupWindow4 popup;

    CancelClickListener9(SharePopupWindow4 popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
    }
}
