/*
 * Caches the views of one deal row, and is kept as the row's tag so recycled rows skip
 * findViewById.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class GoodsViewHolder {
	
	ImageView logoView;
	TextView titleView;
	TextView descriptionView;
	RatingBar ratingBar;
	
	TextView priceNowView;
	TextView priceOldView;
	TextView nearMeView;
}
