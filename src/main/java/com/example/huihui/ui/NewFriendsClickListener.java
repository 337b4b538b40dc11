/*
 * Opens the friend request and notification screen, first clearing the unread count of the
 * new-friends entry in the application's contact list.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.activity.NewFriendsMsgActivity;
import com.example.huihui.chat.domain.User;

final class NewFriendsClickListener implements View.OnClickListener {

	final QuanZiActivity activity;
	
	NewFriendsClickListener(final QuanZiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// 进入申请与通知页面
		User user = HuihuiApplication.getInstance().getContactList().get("item_new_friends");
		// The entry may be absent from the map, in which case only the navigation happens.
		if (user != null) {
			user.setUnreadMsgCount(0);
		}
		activity.startActivity(new Intent(activity.activity, NewFriendsMsgActivity.class));
		// Applied right after startActivity so the new screen slides in from the right.
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
}
