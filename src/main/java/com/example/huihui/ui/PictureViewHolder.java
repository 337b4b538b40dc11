/*
 * Caches one picture cell's image view, stored as the row tag by HotelPictureAdapter.
 */
package com.example.huihui.ui;

import android.widget.ImageView;

final class PictureViewHolder {
    final HotelPictureAdapter adapter;
    ImageView image;

    PictureViewHolder(HotelPictureAdapter adapter) {
        this.adapter = adapter;
    }

}
