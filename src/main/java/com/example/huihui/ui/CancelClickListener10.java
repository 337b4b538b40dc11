/*
 * Closes the share popup when its cancel button is tapped, with no other action.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener10 implements View.OnClickListener {

	final SharePopupWindow5 popup;
	
	CancelClickListener10(SharePopupWindow5 popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
