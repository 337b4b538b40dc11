/*
 * Holds a grid cell's ImageView so recycled cells skip findViewById.
 */
package com.example.huihui.ui;

import android.widget.ImageView;

public final class GridViewHolder {
	final PublishedPhotoAdapter adapter;
	public GridViewHolder(PublishedPhotoAdapter adapter){
		this.adapter = adapter;
	}
	
	public ImageView imageView;
}
