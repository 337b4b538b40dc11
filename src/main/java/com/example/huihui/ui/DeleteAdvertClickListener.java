/*
 * Confirm handler for the delete dialog: it closes the dialog first, then starts a
 * DeleteAdvertTask whose only argument is the captured advert index ID.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DeleteAdvertClickListener implements View.OnClickListener {

	final PublishAdvert advert;
	private final Dialog dialog;
	private final String value;

	DeleteAdvertClickListener(PublishAdvert advert, Dialog dialog, String value) {
		this.advert = advert;
		this.dialog = dialog;
		this.value = value;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		new DeleteAdvertTask(advert, (byte) 0).execute(new String[]{value});
	}

}
