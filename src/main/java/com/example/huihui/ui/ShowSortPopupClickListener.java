/*
 * On click, opens the activity's city popup with searchLayout's current width and height, read
 * when the click happens rather than when the listener is built.
 */
package com.example.huihui.ui;

import android.view.View;

// 显示排序框
final class ShowSortPopupClickListener implements
		View.OnClickListener {
	final TicketListActivity activity;

	ShowSortPopupClickListener(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onClick(View v) {
		activity.showCityPopup(
				this.activity.searchLayout.getWidth(),
				this.activity.searchLayout.getHeight());
	}
}
