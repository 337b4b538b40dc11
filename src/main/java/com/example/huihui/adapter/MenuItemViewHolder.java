/*
 * Holds the views of one order menu row, filled by OrderMenuAdapter.getView and updated by the
 * plus and minus listeners on click.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

final class MenuItemViewHolder {

	TextView nameView;

	TextView priceView;

	TextView valueView;

	EditText countEdit;

	final OrderMenuAdapter adapter;

	Button minusButton;

	Button plusButton;

	MenuItemViewHolder(OrderMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
