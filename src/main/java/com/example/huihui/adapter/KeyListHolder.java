/*
 * Caches the five text views of one key row for reuse through the view tag.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class KeyListHolder {
	TextView merchantView;
	TextView activityView;
	TextView dateView;
	TextView validityView;
	TextView numberView;
}
