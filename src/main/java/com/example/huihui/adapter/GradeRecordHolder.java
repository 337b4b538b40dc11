/*
 * Caches the amount, source and date views of one record row.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class GradeRecordHolder {
	TextView grade;
	TextView from;
	TextView gradeDate;
}
