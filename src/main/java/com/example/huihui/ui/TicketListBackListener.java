/*
 * Handles the back button of the ticket list screen: it hides the soft keyboard, finishes with a
 * slide-right exit, and has the parent list reload from its first page.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TicketListBackListener implements View.OnClickListener {
	TicketListBackListener(MyTicketListActivity myTicketListActivity) {
		mActivity = myTicketListActivity;
	}

	public final void onClick(View view) {
		InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		IBinder windowToken = view.getApplicationWindowToken();
		// HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
		inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
		mActivity.finish();
		mActivity.overridePendingTransition(0, R.anim.base_slide_right_out);
		// Page 1 is set before loadTickets so the parent's reload starts again from the first
		// page.
		mActivity.parentList.page = 1;
		mActivity.parentList.loadTickets();
	}

	final MyTicketListActivity mActivity;
}
