/*
 * Handles a click in a call dialog. It closes the dialog, places a phone call to the stored number
 * through the menu list activity, and then plays a slide-in transition.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打电话监听器
 *
 */
final class CallPhoneClickListener implements View.OnClickListener {
	
	CallPhoneClickListener(ActivityCloudMenuList activity, Dialog dialog, String phoneNumber) {
		this.activity = activity;
		this.dialog = dialog;
		this.phoneNumber = phoneNumber;
	}
	
	ActivityCloudMenuList activity;
	private final String phoneNumber;
	private final Dialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Uri uri = Uri.parse("tel:"+ phoneNumber);
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		activity.activity.startActivity(intent);
		// Must run right after startActivity so that the slide animation applies to the launched
		// call screen.
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}
