/*
 * Opens the merchant chat screen for the first shop in the voucher's shop list, with infokey 0.
 * items is filled by VoucherDetailLoadTask, and while it is null a click does nothing.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ToastUtil;

final class TicketChatClickListener implements View.OnClickListener {
	final TicketDetailActivity activity;
	
	TicketChatClickListener(TicketDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.items == null) {
			return;
		}
		try {
			// An empty shop array, or a first entry without MctShopID, throws JSONException, whose
			// message is shown as a toast.
			NameValuePair nv = new BasicNameValuePair("merchantShopId", activity.items.getJSONObject(0).getString("MctShopID"));
			NameValuePair infokey = new BasicNameValuePair("infokey", "0");
			
			ActivityLauncher.startWithParams(activity.activity, MctChatActivity.class, new NameValuePair[] { nv, infokey });
		} catch (JSONException e) {
			ToastUtil.show(activity.activity, e.getMessage());
		}
	}
}
