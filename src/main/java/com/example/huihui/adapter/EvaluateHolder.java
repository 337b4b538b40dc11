/*
 * Caches the avatar, nickname, rating, date and text views of one evaluation row.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class EvaluateHolder
{
    ImageView avatar;
    TextView nick;
    RatingBar rating;
    TextView date;
    TextView content;
}
