/*
 * Caches the header letter view and the city name view of one city list row between getView calls.
 */
package com.example.huihui.ui;

import android.widget.TextView;

final class CityItemViewHolder {
	TextView catalog;
	TextView cityName;
}
