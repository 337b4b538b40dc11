/*
 * Click handler that passes the InviteResultActivity to its static sendSms method, with no other
 * logic.
 */
package com.example.huihui.ui;

import android.view.View;

final class InviteResultOkListener implements View.OnClickListener {
	
	private final InviteResultActivity activity;

	InviteResultOkListener(InviteResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		InviteResultActivity.sendSms(activity);
	}
	
}
