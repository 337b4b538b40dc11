/*
 * Caches every view of one feed row: header texts, the two comment lines and more button, the
 * picture grid, the action icons and the shared-item card's logo, name, detail and container.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DynamicViewHolder {
    ImageView logoView;
    TextView nickView;
    TextView typeView;
    TextView dateView;
    TextView contentView;
    TextView otherNickView;
    TextView otherContentView;
    TextView commentOneView;
    TextView commentTwoView;
    Button moreButton;
    GridView picGrid;
    ImageView zanView;
    ImageView shareView;
    ImageView commentIconView;
    TextView cancelView;
    TextView deleteView;

    TextView goodsNameView;
    TextView goodsDetailView;
    LinearLayout shareLayout;
    ImageView goodsLogoView;
}
