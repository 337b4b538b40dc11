/*
 * Click handler on the merchant chat screen that opens MerchantDetail. It passes the screen's
 * merchantInfo, converted with toString, as the single parameter "merchant" through
 * ActivityLauncher.startWithParams with the screen's context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//merchant detail
final class MerchantDetailClickListener implements View.OnClickListener {
	final MctChatActivity activity;

	public final void onClick(View view) {

		//商家信息
		BasicNameValuePair merchantPair = new BasicNameValuePair("merchant", this.activity.merchantInfo.toString());
		NameValuePair[] params = new NameValuePair[] { merchantPair };
		ActivityLauncher.startWithParams(this.activity.context, MerchantDetail.class, params);
	}

	MerchantDetailClickListener(MctChatActivity mctChatActivity) {
		this.activity = mctChatActivity;
	}
}
