/*
 * Holds the name text and arrow image found in one row built by CategoryAdapter3, along with the
 * adapter that built it.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder2 {
    public TextView nameView;
    public ImageView hasChildView;
    final CategoryAdapter3 adapter;

    private CategoryViewHolder2(CategoryAdapter3 categoryAdapter3) {
        this.adapter = categoryAdapter3;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    CategoryViewHolder2(CategoryAdapter3 categoryAdapter3, byte b) {
        this(categoryAdapter3);
    }
}
