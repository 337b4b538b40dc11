/*
 * Click handler that builds the photo dialog through PersonalMessage.getPhotoDialog and shows it
 * at once.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	final PersonalMessage message;

	ShowDialogClickListener(PersonalMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
        PersonalMessage.getPhotoDialog(message).show();

	}
}
