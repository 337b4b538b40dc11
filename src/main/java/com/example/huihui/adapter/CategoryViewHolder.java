/*
 * Holds the name and arrow views of one category row, plus its owning adapter.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {
	public TextView nameView;
	public ImageView arrowView;
	final CategoryAdapter owner;

	CategoryViewHolder(CategoryAdapter owner) {
		this.owner = owner;
	}
}
