/*
 * Caches the amount, type, number and date views of one transaction row.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class PaymentRecordViewHolder {
	TextView amountView;
	TextView typeView;
	TextView numberView;
	TextView dateView;
}
