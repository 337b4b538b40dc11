/*
 * Dialog button handler that only dismisses the dialog; the stored activity is not used.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/** 关闭对话框 */
final class BankCancelListener implements DialogInterface.OnClickListener {
	final MerchantDetailActivity activity;

	BankCancelListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
