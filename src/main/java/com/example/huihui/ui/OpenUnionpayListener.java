/*
 * Click handler that starts UnionpayRecharge from RechargeType through ActivityLauncher.start,
 * passing no parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenUnionpayListener implements View.OnClickListener {
	final RechargeType owner;

	OpenUnionpayListener(RechargeType activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		ActivityLauncher.start(owner,UnionpayRecharge.class);
	}
}
