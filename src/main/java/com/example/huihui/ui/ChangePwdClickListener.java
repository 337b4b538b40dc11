/*
 * Forwards a click to the static ChangePwdActivity.submit, passing the activity that owns the
 * button.
 */
package com.example.huihui.ui;

import android.view.View;

final class ChangePwdClickListener implements View.OnClickListener {
	
	final ChangePwdActivity activity;
	
	ChangePwdClickListener(final ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		ChangePwdActivity.submit(activity);
	}

}
