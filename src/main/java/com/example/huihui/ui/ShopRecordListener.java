/*
 * Click handler that opens ShopRecordActivity, passing the merchant id, status and full name read
 * from MerchantDetailActivity at click time.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 管理店铺 */
final class ShopRecordListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	ShopRecordListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The launch uses the screen's activity field as its context rather than the listener's
		// owner object.
		ActivityLauncher.startWithParams(activity.activity, ShopRecordActivity.class, new NameValuePair[] {
				new BasicNameValuePair("merchantId", activity.merchantId),
				new BasicNameValuePair("status", activity.status),
				new BasicNameValuePair("allName", activity.allName) });
	}
}
