/*
 * Starts photo capture through MyCloudMenuAdd.takePhoto for the popup's screen, then closes the
 * popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class CameraClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;

    CameraClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        MyCloudMenuAdd.takePhoto(popup.menu);
        popup.dismiss();
        
    }
}
