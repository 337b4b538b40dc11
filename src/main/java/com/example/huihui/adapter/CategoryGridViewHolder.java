/*
 * Holds the button of one category grid cell, together with its owning adapter, and is stored in
 * the cell's tag.
 */
package com.example.huihui.adapter;

import android.widget.Button;

final class CategoryGridViewHolder {
    Button button;
    final CategoryGridAdapter outerAdapter;

    private CategoryGridViewHolder(final CategoryGridAdapter outerAdapter2) {
        outerAdapter = outerAdapter2;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    CategoryGridViewHolder(final CategoryGridAdapter outerAdapter2, final byte b) {
		this(outerAdapter2);
	}
}
