/*
 * Dialog button that sets MyMenuOrderList.orderType to "1", selects the has-pay tab and closes the
 * dialog; with "1", DeleteOrderTask's refresh sends an empty shop id.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class PayStatusYesClickListener implements View.OnClickListener {
	final MyMenuOrderList menuOrderList;
	PayStatusYesClickListener(MyMenuOrderList menuOrderList, Dialog dialog){
		this.menuOrderList = menuOrderList;
		this.dialog= dialog;
	}
	private final Dialog dialog;
    @Override
    public final void onClick(View v) {
    	this.menuOrderList.orderType = "1";
		this.menuOrderList.selectHasPayTab();
		this.dialog.dismiss();
    }
}
