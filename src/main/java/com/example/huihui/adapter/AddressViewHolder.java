/*
 * Caches the name, phone and address views of one PublishAddressAdapter row.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class AddressViewHolder {
	TextView nameView;
	TextView phoneView;
	TextView addressView;
}
