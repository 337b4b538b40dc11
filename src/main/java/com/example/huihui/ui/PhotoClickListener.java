package com.example.huihui.ui;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
  
    final PhotoPopupWindow popup;

    PhotoClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v)  {
        popup.menu.openGallery();
        popup.dismiss();
    }
}
