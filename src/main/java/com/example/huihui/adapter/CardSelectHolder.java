/*
 * Holds the three child views of one card-select row for reuse by CardSelectAdapter.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CardSelectHolder {
	ImageView cardLogo;
	TextView mctName; // 商家名称
	TextView cardName;
}
