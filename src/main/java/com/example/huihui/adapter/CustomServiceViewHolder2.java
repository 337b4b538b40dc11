/*
 * Caches one customer-service row's logo, name and phone views in its tag.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CustomServiceViewHolder2 {
    ImageView logoView;
    TextView nameView;
    TextView phoneView;
}
