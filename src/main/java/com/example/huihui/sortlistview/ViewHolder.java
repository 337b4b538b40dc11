/*
 * Caches one contact row's child views so SortAdapter looks them up only once per inflated row.
 */
package com.example.huihui.sortlistview;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView photoView;
    TextView catalogView;
    ImageView pictureView;
    TextView nameView;
}
