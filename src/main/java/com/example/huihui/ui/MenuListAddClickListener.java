/*
 * Asks the list screen to show its category name dialog with the arguments "0", "" and ""; nothing
 * is sent from here.
 */
package com.example.huihui.ui;

import android.view.View;

final class MenuListAddClickListener implements View.OnClickListener {
	final MyCloudMenuList listActivity;

	MenuListAddClickListener(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void onClick(View view) {
		listActivity.showClassNameDialog("0", "", "");
	}
}
