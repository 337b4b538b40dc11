/*
 * Caches the title, date and intro text views of one ZixunAdapter row.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class ZixunViewHolder {
	TextView nameView;
	TextView dateView;
	TextView contentView;
}
