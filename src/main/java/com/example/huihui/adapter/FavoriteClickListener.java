/*
 * Handles a tap on a voucher row's star. It stores the row position on the adapter, then either
 * removes a favorite after a confirmation prompt or adds one immediately.
 */
package com.example.huihui.adapter;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
	final TicketAdapter2 adapter;
	private final int position;
	private final String voucherId;

	FavoriteClickListener(TicketAdapter2 adapter, int position,
			String voucherId) {
		this.adapter = adapter;
		this.position = position;
		this.voucherId = voucherId;
	}

	@Override
	public void onClick(View v) {
		// 收藏按钮被点击
		adapter.clickedPosition = position;
		// 判断是否收藏: 0:未收藏 1:收藏
		if (adapter.favStates.get(position).equals("1")) {
			// 2 marks removal and 1 marks addition; FavoriteTask reads this when the result
			// arrives.
			adapter.pendingAction = 2;
			adapter.confirmUnfavorite(this.voucherId);
		} else {
			adapter.pendingAction = 1;
			new FavoriteTask(adapter).execute(this.voucherId, "1");

		}

	}
}
