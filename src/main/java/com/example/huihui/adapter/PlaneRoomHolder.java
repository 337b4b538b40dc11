/*
 * Caches the name, time and price texts and the button of one flight row.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.TextView;

final class PlaneRoomHolder {
	TextView nameView;
	TextView timeView;
	TextView priceView;
	Button button;
}
