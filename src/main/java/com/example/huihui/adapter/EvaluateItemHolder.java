/*
 * Groups the image, nick, rating, date and content views of one evaluation row.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class EvaluateItemHolder {
    ImageView image;
    TextView nick;
    RatingBar rating;
    TextView date;
    TextView content;

    EvaluateItemHolder() {
    }
}
