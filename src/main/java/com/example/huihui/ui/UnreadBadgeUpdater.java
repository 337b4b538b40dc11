/*
 * Runnable that refreshes the new-friends badge: a positive count is shown as text, and zero or
 * less hides the view with INVISIBLE, so its layout space is kept.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 未读条目更新器
 *
 */
final class UnreadBadgeUpdater implements Runnable {

	private final MainActivity activity;

	UnreadBadgeUpdater(MainActivity activity) {
		this.activity = activity;
	}
 
	@Override
	public void run() {
		
		// 刷新未读数量
		int count = MainActivity.getNewFriendsCount(); 

		// It updates views, so it must run on the main thread.
		if (count > 0) {
			activity.unreadAddressView.setText(String.valueOf(count));
			activity.unreadAddressView.setVisibility(View.VISIBLE);
		} else {
			activity.unreadAddressView.setVisibility(View.INVISIBLE); 
		}
	}
}
