/*
 * When its view is clicked, it opens ActivityMenuSeatManage for the shop shown in
 * ShopDetailActivity, passing that activity's shopId as the single shopId parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class SeatManageClickListener implements View.OnClickListener {
	final ShopDetailActivity activity;
	
	SeatManageClickListener(ShopDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		NameValuePair nv = new BasicNameValuePair("shopId", activity.shopId);
		
		ActivityLauncher.startWithParams(activity.activity, ActivityMenuSeatManage.class, new NameValuePair[] { nv });
	}
}
