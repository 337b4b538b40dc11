/*
 * Click handler that opens the FriendDetail screen for the member whose dynamics page is shown,
 * passing that member's id as the friendId parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 打开好友详情的点击事件
 */
final class FriendDetailClickListener implements View.OnClickListener {
	public FriendDetailClickListener(final OtherDynamic dynamic) {
		super();
        this.dynamic = dynamic;
	}
	
	@Override
	public void onClick(final View v) {
		// The id is read at click time, so it follows any later change to the page's memberId.
		NameValuePair friendId = new BasicNameValuePair("friendId",
                this.dynamic.memberId);
		ActivityLauncher.startWithParams(this.dynamic.activity, FriendDetail.class,
				new NameValuePair[]{friendId});
	}

    private final OtherDynamic dynamic;
}
