/*
 * Caches a merchant row's five text views for MerchantListAdapter reuse.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class MerchantListHolder {
	TextView mctName;
	TextView status;
	TextView phone;
	TextView developName;
	TextView developDate;
}
