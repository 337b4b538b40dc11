/*
 * Closes the report popup when its cancel button is clicked, sending no report.
 */
package com.example.huihui.ui;

import android.view.View;

final class ReportCancelListener implements View.OnClickListener {
	final ReportPopup popup;

	ReportCancelListener(ReportPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		this.popup.dismiss();
	}
}
