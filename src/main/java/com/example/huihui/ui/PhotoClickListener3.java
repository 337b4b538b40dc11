/*
 * Handles the album button of the photo-pick popup: it asks the poster activity to pick from the
 * album, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class PhotoClickListener3 implements View.OnClickListener {
    final PhotoPickPopup popup;

    PhotoClickListener3(PhotoPickPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        ServicePosterActivity.pickFromAlbum(popup.poster);
        popup.dismiss();
    }
}
