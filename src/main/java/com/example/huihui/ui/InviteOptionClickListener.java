/*
 * Button handler for one row of FriendListAdapter. It records the row position on NewFriends,
 * takes the member id from whichever array the position falls in, stores it in sessionId, and
 * starts an AttentionAddTask for that id.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;

/**
 * 邀请朋友的按钮事件
 */
final class InviteOptionClickListener implements View.OnClickListener {
	public InviteOptionClickListener(FriendListAdapter adapter, int position) {
        this.adapter =   adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
            this.adapter.friends.count = this.position;
			// Friend rows read MemberID and request rows read OtmemId. Example: with 2 friends,
			// position 2 reads requestArray index 0.
			if (this.position < this.adapter.friends.friendsArray.length()) {
                this.adapter.friends.sessionId = this.adapter.friends.friendsArray
                        .getJSONObject(this.position).getString("MemberID");
			} else {
                this.adapter.friends.sessionId = this.adapter.friends.requestArray
                        .getJSONObject(this.position - this.adapter.friends.friendsArray.length())
                        .getString("OtmemId");
			}
            new AttentionAddTask(this.adapter.friends, (byte) 0).execute(new String[]{this.adapter.friends.sessionId});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private final FriendListAdapter adapter;

    private final int position;
}
