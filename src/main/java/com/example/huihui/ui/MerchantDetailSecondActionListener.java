/*
 * Click handler that just calls showDeleteConfirm on MerchantDetailActivity and leaves the
 * confirmation and whatever follows to the activity.
 */
package com.example.huihui.ui;

import android.view.View;

final class MerchantDetailSecondActionListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	MerchantDetailSecondActionListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDeleteConfirm();
	}
}
