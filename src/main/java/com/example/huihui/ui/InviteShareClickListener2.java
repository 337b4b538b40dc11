/*
 * Builds a new share popup on every click, stores it in the activity's shareCallback field so the
 * activity can reach it, then shows it over the view with id main.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

/***
 * 弹出分享弹窗
 */
final class InviteShareClickListener2 implements View.OnClickListener {

	InviteShareClickListener2(InviteActivity inviteactivity) {
		inviteActivity = inviteactivity;
	}

	public final void onClick(View view) {
		inviteActivity.shareCallback = new SharePopupWindow6(inviteActivity, inviteActivity.activity);
		SharePopupWindow6 sharepopupwindow6 = inviteActivity.shareCallback;
		View view1 = inviteActivity.findViewById(R.id.main);
		// CENTER gravity with zero x and y offsets places the popup in the middle of the window.
		sharepopupwindow6.showAtLocation(view1, Gravity.CENTER, 0, 0);
	}

	final InviteActivity inviteActivity;
}
