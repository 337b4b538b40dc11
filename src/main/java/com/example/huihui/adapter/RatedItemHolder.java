/*
 * Holds a row's logo, two name views, a rating bar and two price views.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class RatedItemHolder {
	ImageView logo;
	TextView simpleName;
	TextView fullName;
	RatingBar rank;
	TextView price;
	TextView oldPrice;
}
