/*
 * Opens the new-friends screen from the requests page, passing one parameter, "infokey" set to
 * "1", through ActivityLauncher.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.example.huihui.ui.NewFriends;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 申请与通知页：通讯录里的会员和受邀加入的会员（新朋友），每次进入都重新加载
 */
final class NewMembersClickListener implements View.OnClickListener {
	final NewFriendsMsgActivity activity;

	NewMembersClickListener(NewFriendsMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.startWithParams(activity, NewFriends.class, new NameValuePair[] { new BasicNameValuePair("infokey", "1") });
	}
}
