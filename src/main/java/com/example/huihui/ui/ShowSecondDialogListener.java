/*
 * Click handler that asks MerchantDetailActivity for its bank dialog and shows it each time the
 * view is clicked.
 */
package com.example.huihui.ui;

import android.view.View;

/** 选开户行 */
final class ShowSecondDialogListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	ShowSecondDialogListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MerchantDetailActivity.getBankDialog(activity).show();
	}
}
