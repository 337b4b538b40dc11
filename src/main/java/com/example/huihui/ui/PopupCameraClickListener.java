/*
 * Camera button handler for PhotoPickerPopup. It starts photo capture through
 * OtherDynamic.takePhoto for the popup's page, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class PopupCameraClickListener implements View.OnClickListener {
    public PopupCameraClickListener(final PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        OtherDynamic.takePhoto(this.popup.dynamic);
        this.popup.dismiss();
    }

    private final PhotoPickerPopup   popup;
}
