/*
 * Shares the advert page into the in-app chat. On click it starts ShareMessageActivity with the
 * page title, the type WEB, a fixed cover image link and the page URL as shareString, all read
 * from the AdvertActivity behind the popup. Unlike the other share buttons in this popup, it does
 * not dismiss the popup.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.chat.activity.ShareMessageActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ChatShareClickListener implements View.OnClickListener {

	final SharePopupWindow5 popup;
	
	ChatShareClickListener(SharePopupWindow5 popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		NameValuePair coverPair = new BasicNameValuePair("coverphoto",
				"http://www.static-share.example/Resource/Attached/common/lianjie.png");
		NameValuePair titlePair = new BasicNameValuePair("title", popup.activity.title);
		NameValuePair typePair = new BasicNameValuePair("type", "WEB");
		NameValuePair urlPair = new BasicNameValuePair("shareString", popup.activity.url);
		ActivityLauncher.startWithParams(popup.activity.activity, ShareMessageActivity.class, titlePair, typePair, coverPair, urlPair);
	}

}
