/*
 * Holds the name text and arrow image looked up in one row built by RootCategoryAdapter, together
 * with that adapter.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RootCategoryViewHolder {
    public TextView nameView;
    public ImageView hasChildView;
    final RootCategoryAdapter adapter;

    private RootCategoryViewHolder(RootCategoryAdapter rootCategoryAdapter) {
        this.adapter = rootCategoryAdapter;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    RootCategoryViewHolder(RootCategoryAdapter rootCategoryAdapter, byte b) {
        this(rootCategoryAdapter);
    }
}
