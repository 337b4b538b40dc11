/*
 * Caches the text view of one facility row so HotelInfoAdapter can reuse recycled rows.
 */
package com.example.huihui.ui;

import android.widget.TextView;

final class ViewHolder2 {

	final HotelInfoAdapter owner;

	TextView text;

	private ViewHolder2(HotelInfoAdapter adapter) {
		owner = adapter;
	}

	ViewHolder2(HotelInfoAdapter adapter, byte byte0) {
		this(adapter);
	}
}
