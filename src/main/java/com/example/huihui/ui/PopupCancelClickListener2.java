/*
 * Cancel button for the share popup: closes it without starting anything.
 */
package com.example.huihui.ui;

import android.view.View;

final class PopupCancelClickListener2 implements View.OnClickListener {
	final SharePopupWindow2 popup;
	
	PopupCancelClickListener2(SharePopupWindow2 popup){
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
	
}
