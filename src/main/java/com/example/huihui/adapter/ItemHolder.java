/*
 * Holds the views of one NearGoodsAdapter row together with the owning adapter; the constructor
 * taking a byte only forwards to the private one and ignores that argument.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class ItemHolder {
    final NearGoodsAdapter owner;
    ImageView logo;
    LinearLayout leftPanel;
    TextView priceView;
    TextView tagView;
    TextView nameView;
    RatingBar ratingBar;
    TextView countView;
    TextView dateView;
    LinearLayout rightPanel;

    private ItemHolder(NearGoodsAdapter nearGoodsAdapter) {
        owner = nearGoodsAdapter;
    }

    ItemHolder(NearGoodsAdapter nearGoodsAdapter, byte unused) {
        this(nearGoodsAdapter);
    }
}
