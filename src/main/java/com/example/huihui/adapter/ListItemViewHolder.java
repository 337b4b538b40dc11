/*
 * Caches seven text views of one list row for reuse.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class ListItemViewHolder {
	TextView amountView;
	TextView typeView;
	TextView numberView;
	TextView dateView;
	TextView statusView;
	TextView remarkView;
	TextView extraView;
}
