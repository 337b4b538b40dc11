/*
 * Popup button handler that hands album picking to the merchant detail activity's static pickPhoto
 * and then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class PhotoClickListener5 implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		// \u6253\u5f00\u76f8\u518c
		MerchantDetailActivity.pickPhoto(popup.detailActivity);
		popup.dismiss();
	}

	PhotoClickListener5(PhotoPopupWindow3 popupWindow) {
		popup = popupWindow;
	}

	final PhotoPopupWindow3 popup;
}
