/*
 * Caches the six text views of a hotel order row so HotelOrderAdapter can bind them without
 * repeated lookups.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class HotelOrderViewHolder {
	TextView hotelNameView;
	TextView roomNameView;
	TextView roomCountView;
	TextView roomPriceView;
	TextView statusView;
	TextView timeView;
}
