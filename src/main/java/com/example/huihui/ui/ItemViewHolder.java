/*
 * Plain holder for one list row's image, text and rating views; it has no behaviour.
 */
package com.example.huihui.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/***
 * 列表项控件
 */
final class ItemViewHolder {
	ImageView photoView;
	TextView titleView;
	TextView subtitleView;
	TextView priceView;
	ImageView avatarView;
	RatingBar ratingBar;
}
