/*
 * Cancel button handler for PhotoPickerPopup that only closes the popup, without picking any
 * picture.
 */
package com.example.huihui.ui;

import android.view.View;

final class PopupCancelClickListener implements View.OnClickListener {
    public PopupCancelClickListener(final PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }

    private final PhotoPickerPopup  popup;
}
