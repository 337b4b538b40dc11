/*
 * On click, opens the activity's category popup with searchLayout's width and height, both
 * measured at the moment of the click.
 */
package com.example.huihui.ui;

import android.view.View;

//显示筛选框
final class ShowFilterPopupClickListener implements
		View.OnClickListener {
	final TicketListActivity activity;

	ShowFilterPopupClickListener(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onClick(View v) {
		activity.showCategoryPopup(
				this.activity.searchLayout.getWidth(),
				this.activity.searchLayout.getHeight());
	}
}
