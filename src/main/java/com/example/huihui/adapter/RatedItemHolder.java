package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Holds a rated row's child views so they are looked up only once.
 */
final class RatedItemHolder {
	ImageView logo;
	TextView title;
	TextView subtitle;
	RatingBar ratingBar;
	TextView detail;
	TextView date;
}
