/*
 * Click handler that asks MerchantDetailActivity for its account-type dialog and shows it each
 * time the view is clicked.
 */
package com.example.huihui.ui;

import android.view.View;

/** 选账户类型 */
final class ShowFirstDialogListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	ShowFirstDialogListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MerchantDetailActivity.getAccountTypeDialog(activity).show();
	}
}
