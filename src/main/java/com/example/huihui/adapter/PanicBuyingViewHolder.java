/*
 * Caches one panic-buying row's views: logo, name, prices, buy button, start and end clocks, token
 * and stock text.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.util.CustomDigitalClock;

final class PanicBuyingViewHolder {
	ImageView logoView;
	TextView nameView;
	TextView priceView;
	Button buyButton;
	TextView originalPriceView;
	CustomDigitalClock startClock;
	CustomDigitalClock endClock;
	TextView tokenView;
	TextView stockView;
}
