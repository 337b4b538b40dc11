/*
 * Caches the name and photo views of one contact row, and is kept as the row's tag.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CustomServiceViewHolder {
    TextView nameView;
    ImageView imageView;
}
