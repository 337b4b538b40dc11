/*
 * Plain holder of two package-visible text views with no behavior.
 */
package com.example.huihui.ui;

import android.widget.TextView;

/**
 * 城市列表项的控件缓存
 */
final class SelectPlaneCityViewHolder {
	/**
	 * Both fields stay null until package code assigns them.
	 */
	TextView catalog;
	TextView cityName;
}
