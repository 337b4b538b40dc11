/*
 * Confirm button of the audit dialog: it dismisses the dialog and starts a MerchantOptionTask with
 * the merchant id and the action name Audit.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/** 提交审核 */
final class ApproveMerchantListener implements DialogInterface.OnClickListener {
	final MerchantDetailActivity activity;

	ApproveMerchantListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new MerchantOptionTask(activity, (byte) 0).execute(new String[] { activity.merchantId, "Audit" });
	}
}
