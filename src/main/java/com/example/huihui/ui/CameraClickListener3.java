/*
 * Handles the camera button of the photo-pick popup: it starts photo capture on the popup's poster
 * activity, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

// 拍照
final class CameraClickListener3 implements View.OnClickListener {
    final PhotoPickPopup popup;

    CameraClickListener3(PhotoPickPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        ServicePosterActivity.takePhoto(popup.poster);
        popup.dismiss();
    }
}
