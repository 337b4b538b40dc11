/*
 * Opens the check-in time dialog of ActivityHotelOrder when the bound view is clicked.
 */
package com.example.huihui.ui;

import android.view.View;

final class OrderActionListener implements View.OnClickListener {
	OrderActionListener(ActivityHotelOrder order) {
		this.order = order;
	}

	public final void onClick(View view) {
		order.showTimeDialog();
	}

	final ActivityHotelOrder order;
}
