/*
 * Holds the name text and arrow image looked up in one row built by SubCategoryAdapter, together
 * with that adapter.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubCategoryViewHolder {
    public TextView nameView;
    public ImageView hasChildView;
    final SubCategoryAdapter adapter;

    private SubCategoryViewHolder(SubCategoryAdapter subCategoryAdapter) {
        this.adapter = subCategoryAdapter;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    SubCategoryViewHolder(SubCategoryAdapter subCategoryAdapter, byte b) {
        this(subCategoryAdapter);
    }
}
