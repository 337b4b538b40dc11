/*
 * Caches one planned-activity row's poster, name, time, price, type, deadline and requirement
 * views.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlanningActivityViewHolder {
	ImageView logoView;
	TextView nameView;
	TextView timeView;
	TextView priceNowView;
	TextView priceOldView;
	TextView typeView;
	TextView endTimeView;
	TextView demandView;
}
