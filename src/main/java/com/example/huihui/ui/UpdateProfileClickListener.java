/*
 * Click handler that sets actionType to 2 on PersonalMessage and then starts SafetyStatusTask with
 * a single empty-string argument.
 */
package com.example.huihui.ui;

import android.view.View;

final class UpdateProfileClickListener implements View.OnClickListener {
	final PersonalMessage message;

	UpdateProfileClickListener(PersonalMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
        message.actionType = 2;
        new SafetyStatusTask(message, (byte) 0).execute(new String[]{""});
	}

}
