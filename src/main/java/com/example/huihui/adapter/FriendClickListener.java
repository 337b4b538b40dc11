/*
 * Opens FriendDetail for the member whose ID was captured at bind time, passing it through
 * ActivityLauncher as the "friendId" parameter.
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.FriendDetail;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

//会友
final class FriendClickListener implements View.OnClickListener {

	final DynamicAdapter2 owner;
	
	private final String friendId;
	FriendClickListener(DynamicAdapter2 owner, String friendId){
		this.owner = owner;
		this.friendId = friendId;
	}
	
	@Override
	public final void onClick(View v) {
		BasicNameValuePair param = new BasicNameValuePair("friendId", friendId);
		ActivityLauncher.startWithParams(owner.activity, FriendDetail.class, param);
	}

}
