/*
 * Holds the banner, name, logo and name-strip views of one merchant-select row for
 * MctSelectAdapter.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MctSelectHolder {
	ImageView menuLogo;
	TextView mctName; // 商家名称
	ImageView ivLogo;
	LinearLayout lvMct;
}
