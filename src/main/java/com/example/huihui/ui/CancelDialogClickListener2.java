/*
 * Dialog button handler that only dismisses the dialog it was clicked in and leaves the
 * MerchantShop screen as it was.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
	final MerchantShop shop;

	CancelDialogClickListener2(MerchantShop shop) {
		this.shop = shop;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
