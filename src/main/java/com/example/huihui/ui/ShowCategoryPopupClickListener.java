/*
 * On click, calls the activity's showSortPopup with the width of searchLayout, measured at the
 * time of the click.
 */
package com.example.huihui.ui;

import android.view.View;

//显示分类框
final class ShowCategoryPopupClickListener implements
		View.OnClickListener {
	final TicketListActivity activity;

	ShowCategoryPopupClickListener(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onClick(View v) {
		activity.showSortPopup(
				this.activity.searchLayout.getWidth());
	}
}
