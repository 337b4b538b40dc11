/*
 * Caches a transaction row's amount, type, date and shop text views.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class ConsumeViewHolder {
	TextView money;
	TextView type;
	TextView date;
	TextView shop;
}
