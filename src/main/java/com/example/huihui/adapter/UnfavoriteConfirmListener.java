/*
 * Confirm action of the unfavorite prompt: closes the dialog and starts a FavoriteTask with option
 * "2" for the stored voucher ID. FavoriteClickListener has already set pendingAction to 2 before
 * the prompt appears.
 */
package com.example.huihui.adapter;

import android.content.DialogInterface;

/**
 * 取消收藏确定事件
 */
final class UnfavoriteConfirmListener implements DialogInterface.OnClickListener {
	final TicketAdapter2 adapter;
	private final String voucherId;

	UnfavoriteConfirmListener(TicketAdapter2 adapter,String voucherId) {
		super();
		this.adapter = adapter;
		this.voucherId = voucherId;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new FavoriteTask(adapter).execute(this.voucherId,"2");
	}
}
