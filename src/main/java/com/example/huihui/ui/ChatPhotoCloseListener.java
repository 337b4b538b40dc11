/*
 * Closes the ChatPhotoActivity it was built with whenever the attached view is clicked.
 */
package com.example.huihui.ui;

import android.view.View;

final class ChatPhotoCloseListener implements View.OnClickListener {
	
	final ChatPhotoActivity activity;
	
	ChatPhotoCloseListener(final ChatPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
