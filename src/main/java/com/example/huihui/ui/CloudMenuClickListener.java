/*
 * Handles a click in a dialog: it sets the orderType field of ActivityCloudMenuList to "1", starts
 * its merchant menu load, then closes the dialog.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class CloudMenuClickListener implements android.view.View.OnClickListener {
	final ActivityCloudMenuList menuList;
	private final Dialog dialog;

	CloudMenuClickListener(ActivityCloudMenuList menuList, Dialog dialog) {
		this.menuList = menuList;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.menuList.orderType = "1";
		this.menuList.loadMenuByMerchant();
		this.dialog.dismiss();
	}

}
