/*
 * Caches one member row's views, including the catalog header, looked up once per inflated row.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberViewHolder {
    ImageView photoView;
    ImageView logoView;
    TextView catalogView;
    TextView realNameView;
    TextView nickNameView;
}
