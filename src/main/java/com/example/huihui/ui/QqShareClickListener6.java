/*
 * Builds the QQ share bundle for the advert page, passes it to AdvertActivity.startShare and then
 * closes the popup. Unlike the zone share, it names a single local image path under imageLocalUrl
 * and adds cflag taken from the activity's shareState.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

final class QqShareClickListener6 implements View.OnClickListener {

	final SharePopupWindow5 popup;
	
	QqShareClickListener6(SharePopupWindow5 popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		final Bundle bundle = new Bundle();
		bundle.putString("title", "分享一条链接");
		bundle.putString("imageLocalUrl",
				AdvertActivity.SHARE_LOGO_PATH);
		bundle.putString("targetUrl", popup.activity.url);
		bundle.putString("summary", popup.activity.title);
		bundle.putString("appName", "诲诲");
		bundle.putInt("req_type", 1);
		bundle.putInt("cflag", popup.activity.shareState);
		AdvertActivity.startShare(popup.activity, bundle);
		popup.dismiss();
	}

}
