/*
 * Dialog button handler that closes the dialog and starts a MerchantOptionTask carrying the
 * activity's merchant id and the "Delete" action.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/** 删除商户 */
final class RejectMerchantListener implements DialogInterface.OnClickListener {
	final MerchantDetailActivity activity;

	RejectMerchantListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The which argument is ignored, so any button bound to this listener sends the delete.
		new MerchantOptionTask(activity, (byte) 0).execute(new String[] { activity.merchantId, "Delete" });
	}
}
