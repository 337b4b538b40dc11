/*
 * Names the has-child image and name text of one CategoryAdapter2 row during a single getView
 * call.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryItemHolder{
    public ImageView hasChildView;
    public TextView nameView;
    final CategoryAdapter2 owner;

    private CategoryItemHolder(final CategoryAdapter2 owner2) {
        owner = owner2;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    CategoryItemHolder(final CategoryAdapter2 owner2, final byte b) {
		this(owner2);
	}
}
