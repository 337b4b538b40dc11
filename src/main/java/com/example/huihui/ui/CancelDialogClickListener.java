/*
 * Click handler that only dismisses the dialog it was given, leaving the PublishAdvert screen as
 * it is.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {

	final PublishAdvert advert;
	private final Dialog dialog;

	CancelDialogClickListener(PublishAdvert advert, Dialog dialog) {
		this.advert = advert;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
