/*
 * Shows the voucher's shops through MerchantShop by passing the whole items array as a JSON
 * string, tagged with infokey 3. Nothing happens while items is null.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class TicketShopClickListener implements View.OnClickListener {
	final TicketDetailActivity activity;
	
	TicketShopClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.items == null) {
			return;
		}
		NameValuePair nv = new BasicNameValuePair("infokey", "3");
		NameValuePair shops = new BasicNameValuePair("shopList", activity.items.toString());
		
		ActivityLauncher.startWithParams(activity.activity, MerchantShop.class, new NameValuePair[] { nv, shops });
	}
}
