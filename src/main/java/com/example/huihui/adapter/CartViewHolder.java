/*
 * Caches the child views of one shop cart row, so that OrderAdapter2.getView can rebind a recycled
 * row without looking the views up again.
 */
package com.example.huihui.adapter;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class CartViewHolder {
	ImageView logo;
	TextView name;
	TextView priceNow;
	TextView priceOld;
	TextView number;
	ImageButton minusButton;
	ImageButton plusButton;
	CheckBox checkBox;
}
