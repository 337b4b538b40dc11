/*
 * Click handler that passes the InviteFirendActivity to its static pickContact method, with no
 * checks of its own.
 */
package com.example.huihui.ui;

import android.view.View;

final class InviteFriendOpenListener implements View.OnClickListener {
	
	private final InviteFirendActivity activity;

	InviteFriendOpenListener(InviteFirendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		InviteFirendActivity.pickContact(activity);
	}
	
}
