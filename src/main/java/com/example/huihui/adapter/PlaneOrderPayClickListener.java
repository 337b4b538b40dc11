/*
 * Pay-button click listener holding the PlaneOrderAdapter that attached it.
 */
package com.example.huihui.adapter;

import android.view.View;

final class PlaneOrderPayClickListener implements View.OnClickListener {
	final PlaneOrderAdapter owner;

	PlaneOrderPayClickListener(PlaneOrderAdapter adapter) {
		this.owner = adapter;
	}

	public final void onClick(View view) {
	}
}
