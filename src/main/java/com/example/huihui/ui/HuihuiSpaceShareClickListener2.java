/*
 * Shares the advert page to the in-app space. On click it opens ShareHuihuiSpace with infokey 3, a
 * fixed service name, an empty logo, the page title as svcDetail and the page URL as webUrl, then
 * closes the popup. Both page values are read from the owning AdvertActivity at click time.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HuihuiSpaceShareClickListener2 implements View.OnClickListener {

	final SharePopupWindow5 popup;
	
	HuihuiSpaceShareClickListener2(SharePopupWindow5 popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		NameValuePair typePair = new BasicNameValuePair("infokey", "3");
		NameValuePair svcnamePair = new BasicNameValuePair("svcName", "分享一条链接");
		NameValuePair logoPair = new BasicNameValuePair("logo", "");
		NameValuePair svcdetailPair = new BasicNameValuePair("svcDetail", popup.activity.title);
		NameValuePair weburlPair = new BasicNameValuePair("webUrl", popup.activity.url);
		ActivityLauncher.startWithParams(popup.activity.activity, ShareHuihuiSpace.class,
				typePair,weburlPair,svcnamePair,svcdetailPair,logoPair);
		popup.dismiss();
	}

}
