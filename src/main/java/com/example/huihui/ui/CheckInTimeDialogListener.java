/*
 * Handles a choice in the check-in time dialog by writing the picked latest arrival time into the
 * order screen's time field and closing the dialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class CheckInTimeDialogListener implements
		android.content.DialogInterface.OnClickListener {
	
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			order.time.setText("20:00之前");
			dialog.dismiss();
		} else if (which == 1) {
			order.time.setText("23:00之前");
			dialog.dismiss();
		}
	}

	final ActivityHotelOrder order;

	CheckInTimeDialogListener(ActivityHotelOrder order) {
		this.order = order;
	}
}
