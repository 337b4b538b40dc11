/*
 * Holds one grid cell's label so SeatAdapter can reuse it from the view's tag.
 */
package com.example.huihui.ui;

import android.widget.TextView;

public final class SeatViewHolder {
	final SeatAdapter adapter;
	public TextView label;
	
	public SeatViewHolder(SeatAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
