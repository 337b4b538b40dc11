/*
 * Caches the three text views of a return-request row so BackListAdapter can fill them without
 * repeated lookups.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class BackListViewHolder {
	TextView orderCodeView;
	TextView statusView;
	TextView timeView;
}
