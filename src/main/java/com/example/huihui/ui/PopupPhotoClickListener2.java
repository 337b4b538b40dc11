/*
 * Album button handler: opens TestPicActivity from the sharing screen with a slide-in transition,
 * then dismisses the popup.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

import com.example.huihui.pic.TestPicActivity;

final class PopupPhotoClickListener2 implements View.OnClickListener {
	final SharePopupWindow2 popup;
	
	PopupPhotoClickListener2(SharePopupWindow2 popup){
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(popup.shareActivity, TestPicActivity.class);
		popup.shareActivity.startActivity(intent);
		// overridePendingTransition must come right after startActivity to apply to that launch.
		popup.shareActivity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		popup.dismiss();
	}
	
}
