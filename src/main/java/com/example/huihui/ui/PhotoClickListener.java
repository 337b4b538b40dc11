/*
 * Opens photo picking through MyCloudMenuAdd.pickPhoto for the popup's screen, then closes the
 * popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
  
    final PhotoPopupWindow popup;

    PhotoClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v)  {
        MyCloudMenuAdd.pickPhoto(popup.menu);
        popup.dismiss();
    }
}
