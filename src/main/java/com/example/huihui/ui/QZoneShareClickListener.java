/*
 * Builds the QQ zone share bundle for the advert page, hands it to
 * AdvertActivity.startSecondaryShare and then closes the popup. The image goes under imageUrl as a
 * one-item list holding SHARE_LOGO_PATH, with the page URL as targetUrl and the page title as
 * summary.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class QZoneShareClickListener implements View.OnClickListener {

	final SharePopupWindow5 popup;
	
	QZoneShareClickListener(SharePopupWindow5 popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		final Bundle bundle = new Bundle();
		bundle.putString("title", "分享一条链接");
		ArrayList<String> urlString = new ArrayList<String>();
		urlString.add(AdvertActivity.SHARE_LOGO_PATH);
		bundle.putStringArrayList("imageUrl", urlString);
		bundle.putString("targetUrl", popup.activity.url);
		bundle.putString("summary", popup.activity.title);
		bundle.putString("appName", "诲诲");
		bundle.putInt("req_type", 1);
		AdvertActivity.startSecondaryShare(popup.activity, bundle);
		popup.dismiss();
	}

}
