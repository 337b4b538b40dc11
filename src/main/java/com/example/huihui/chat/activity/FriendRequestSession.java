/*
 * Sends a friend request to a group member off the UI thread and posts the outcome back to
 * GroupDetailsActivity.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMContactManager;

/**
 * 在后台给群成员发好友请求，结果回到群资料界面提示
 */
final class FriendRequestSession implements Runnable {
	final GroupDetailsActivity activity;
	private final String username;
	private final String reason;

	FriendRequestSession(GroupDetailsActivity activity, String username, String reason) {
		this.activity = activity;
		this.username = username;
		this.reason = reason;
	}

	@Override
	public void run() {
		try {
			// addContact blocks and may throw. Success goes to one runnable and any exception goes
			// to another, both run on the UI thread.
			EMContactManager.getInstance().addContact(username, reason);
			activity.runOnUiThread(new FriendRequestSentRunnable(this));
		} catch (Exception e) {
			activity.runOnUiThread(new AddFriendErrorRunnable(this, e));
		}
	}
}
