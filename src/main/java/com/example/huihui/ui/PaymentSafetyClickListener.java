/*
 * Starts a new PaymentSafetyCheckTask on every click; that task ignores the single empty-string
 * argument.
 */
package com.example.huihui.ui;

import android.view.View;

final class PaymentSafetyClickListener implements View.OnClickListener {
	final RechargeType owner;

	PaymentSafetyClickListener(RechargeType activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		new PaymentSafetyCheckTask(owner).execute(new String[]{""});
	}
}
