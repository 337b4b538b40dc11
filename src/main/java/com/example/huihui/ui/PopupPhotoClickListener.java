/*
 * Album button handler for PhotoPickerPopup. It opens picture selection through
 * OtherDynamic.pickFromAlbum for the popup's page, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class PopupPhotoClickListener implements View.OnClickListener {
    public PopupPhotoClickListener(final PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        OtherDynamic.pickFromAlbum(this.popup.dynamic);
        this.popup.dismiss();
    }

    private final PhotoPickerPopup  popup;
}
