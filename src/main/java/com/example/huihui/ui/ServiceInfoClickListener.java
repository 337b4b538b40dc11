/*
 * Sets statusFlag to 101 and starts LoadMerchantDrpTask with an empty string argument.
 */
package com.example.huihui.ui;

import android.view.View;

final class ServiceInfoClickListener implements View.OnClickListener {
	final ServiceBaseInfo base;

	ServiceInfoClickListener(ServiceBaseInfo baseinfo) {
		this.base = baseinfo;
	}

	@Override
	public void onClick(View v) {
		base.statusFlag = 101;
		new LoadMerchantDrpTask(base).execute("");
	}
}
