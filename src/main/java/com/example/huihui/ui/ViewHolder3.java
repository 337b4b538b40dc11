/*
 * Plain holder of one list row's views, seven text views and one logo image, with no behaviour of
 * its own.
 */
package com.example.huihui.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder3 {
    TextView addressView;
    TextView labelView;
    ImageView logoView;
    TextView nameView;
    TextView numberView;
    TextView statusView;
    TextView timeView;
    TextView valueView;
}
