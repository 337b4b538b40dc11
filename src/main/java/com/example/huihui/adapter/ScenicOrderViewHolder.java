/*
 * Caches the six text views of a scenic order row for ScenicOrderAdapter.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class ScenicOrderViewHolder {
	TextView nameView;
	TextView statusView;
	TextView timeView;
	TextView numberView;
	TextView backView;
	TextView priceView;
}
