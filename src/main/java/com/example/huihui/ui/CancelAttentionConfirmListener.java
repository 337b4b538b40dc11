/*
 * Dialog click handler that closes the dialog and starts AttentionCancelTask with the screen's
 * merchant id, which the task sends as merchantId.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class CancelAttentionConfirmListener implements DialogInterface.OnClickListener {
	final MerchantDetail detail;

	CancelAttentionConfirmListener(MerchantDetail activity) {
		detail = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AttentionCancelTask task = new AttentionCancelTask(detail);
		task.execute(detail.merchantId);
	}
}
