/*
 * Holds the logo, header and content views of a feed row with no comment lines, grid or card.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SimpleDynamicViewHolder {
    ImageView logoView;
    TextView nickView;
    TextView typeView;
    TextView dateView;
    TextView contentView;
    TextView otherNickView;
    TextView otherContentView;
}
