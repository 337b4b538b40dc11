/*
 * Click handler that opens the merchant goods screen for the menu list's merchant, passing its
 * merchantId and an infokey of 2.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class MerchantGoodsClickListener2 implements View.OnClickListener {
	
	final ActivityCloudMenuList activity;
	
	MerchantGoodsClickListener2(final ActivityCloudMenuList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// merchantId is read at click time, so the list's current field value is sent.
		NameValuePair param1 = new BasicNameValuePair("merchantId", activity.merchantId);
		NameValuePair param2 = new BasicNameValuePair("infokey", "2");
		ActivityLauncher.startWithParams(activity.activity, MerchantGoods.class, param1, param2);
	}
	
}
