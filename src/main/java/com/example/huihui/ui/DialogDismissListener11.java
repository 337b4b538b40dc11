/*
 * Click handler for a MerchantBuyPay dialog whose sole effect is dismissing that dialog; no screen
 * fields change.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogDismissListener11 implements DialogInterface.OnClickListener {
	final MerchantBuyPay pay;

	DialogDismissListener11(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
