/*
 * Called when the ticket list screen is slid away: it finishes the screen and has the parent list
 * reload from page one, like the back button, but without hiding the keyboard or an exit
 * animation.
 */
package com.example.huihui.ui;

import com.example.huihui.layout.SlideFinishCallback;

final class TicketListFinishCallback implements SlideFinishCallback {
	TicketListFinishCallback(MyTicketListActivity myTicketListActivity) {
		mActivity = myTicketListActivity;
	}

	final MyTicketListActivity mActivity;

	@Override
	public final void onSlideFinished() {
		mActivity.finish();
		mActivity.parentList.page = 1;
		mActivity.parentList.loadTickets();
	}
}
