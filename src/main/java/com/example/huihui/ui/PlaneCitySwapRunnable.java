/*
 * Swaps the text of the start and end city fields, then persists both new values under their
 * AppKeys entries.
 */
package com.example.huihui.ui;

import com.example.huihui.config.AppKeys;

final class PlaneCitySwapRunnable implements Runnable {
	final PlaneCitySwapListener listener;

	PlaneCitySwapRunnable(PlaneCitySwapListener planeCitySwapListener) {
		listener = planeCitySwapListener;
	}
	
	public final void run() {
		String startCity = listener.activity.startCityText.getText().toString();
		String endCity = listener.activity.endCityText.getText().toString();
		listener.activity.startCityText.setText(endCity);
		listener.activity.endCityText.setText(startCity);
		// Values are read back from the fields after the swap, so a start of A and an end of B are
		// saved as start B and end A.
		listener.activity.saveString(AppKeys.planeStartCityKey,
				listener.activity.startCityText.getText().toString());
		listener.activity.saveString(AppKeys.planeEndCityKey,
				listener.activity.endCityText.getText().toString());
	}
}
