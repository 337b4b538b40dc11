/*
 * Caches a goods row's seven views, stored as the row tag by GoodsAdapter for both goods kinds.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class GoodsHolder {
    ImageView image;
    TextView name;
    TextView detail;
    RatingBar rank;
    TextView price;
    TextView oldPrice;
    TextView distance;

    GoodsHolder() {
    }
}
