/*
 * Click handler on the merchant chat screen that opens MerchantShop for the screen's merchantId.
 * It passes the fixed flag "infokey" with value "1" alongside the id through
 * ActivityLauncher.startWithParams and the screen's context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// my shop
final class ShopClickListener implements View.OnClickListener {
	final MctChatActivity activity;

	public final void onClick(View view) {
		// my shop
		BasicNameValuePair infoKey = new BasicNameValuePair("infokey", "1");
		BasicNameValuePair merchantIdPair = new BasicNameValuePair("merchantId", this.activity.merchantId);
		NameValuePair[] params = new NameValuePair[] { merchantIdPair, infoKey };
		ActivityLauncher.startWithParams(this.activity.context, MerchantShop.class, params);
	}

	ShopClickListener(MctChatActivity mctChatActivity) {
		this.activity = mctChatActivity;
	}
}
