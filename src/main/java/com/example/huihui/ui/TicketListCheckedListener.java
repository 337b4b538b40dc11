/*
 * Switches the ticket list to status "1" for the collect radio button or "2" for the used radio
 * button, then resets to page 1 and reloads. Checking any other id changes nothing.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

final class TicketListCheckedListener implements RadioGroup.OnCheckedChangeListener {
	TicketListCheckedListener(MyTicketListActivity myTicketListActivity) {
		mActivity = myTicketListActivity;
	}

	final MyTicketListActivity mActivity;

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_collect:
			mActivity.status = "1";
			mActivity.page = 1;
			mActivity.loadTickets();
			return;
		case R.id.radio_hasuse:
			mActivity.status = "2";
			mActivity.page = 1;
			mActivity.loadTickets();
		}
	}
}
