/*
 * Click handler whose only effect is asking MerchantDetailActivity to show its submit
 * confirmation.
 */
package com.example.huihui.ui;

import android.view.View;

final class MerchantDetailActionClickListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	MerchantDetailActionClickListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showSubmitConfirm();
	}
}
