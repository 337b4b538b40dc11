/*
 * Caches a grade row's name, detail and level text views for reuse.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class GradeViewHolder {
	TextView name;
	TextView detail;
	TextView grade;
}
