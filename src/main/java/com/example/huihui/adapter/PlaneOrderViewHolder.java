/*
 * Caches one flight-order row's route, time, airport, flight and price views and its pay button.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.TextView;

final class PlaneOrderViewHolder {
	TextView cityView;
	TextView startTimeView;
	TextView airportView;
	TextView flightNumberView;
	TextView priceView;
	Button payButton;
}
