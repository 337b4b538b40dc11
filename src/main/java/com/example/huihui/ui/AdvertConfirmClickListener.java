/*
 * Click handler on the album popup that asks the popup's PublishAdvert to pick an image and then
 * closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class AdvertConfirmClickListener implements View.OnClickListener {
    final AlbumPopupWindow dialog;

    AdvertConfirmClickListener(AlbumPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PublishAdvert.pickImage(this.dialog.advert);
        this.dialog.dismiss();
    }
}
