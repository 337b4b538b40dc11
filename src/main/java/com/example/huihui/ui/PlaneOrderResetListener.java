/*
 * Dialog button handler that dismisses the dialog and returns the order form to its no-passenger
 * state by clearing the passenger fields and the contact name.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.view.View;

final class PlaneOrderResetListener implements DialogInterface.OnClickListener {

	final ActivityPlaneOrder activity;

	PlaneOrderResetListener(ActivityPlaneOrder activityPlaneOrder) {
		activity = activityPlaneOrder;
	}

	public final void onClick(DialogInterface dia, int which) {
		dia.dismiss();
		activity.addImage.setVisibility(View.VISIBLE);
		activity.peopleLayout.setVisibility(View.GONE);
		activity.numberText.setText("");
		activity.passengerNameText.setText("");
		activity.passengerCardText.setText("");
		// The phone field is left as entered.
		activity.nameEdit.setText("");
	}
}
