/*
 * Caches the thumbnail image and cover label views of one grid cell so a recycled cell skips view
 * lookups.
 */
package com.example.huihui.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class PosterViewHolder {

	final PosterGridAdapter adapter;
	
	public PosterViewHolder(final PosterGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView image;
    public TextView selectedLabel;
    
}
