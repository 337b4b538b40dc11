/*
 * On each click, opens SelectCity through ActivityLauncher.startForResult with request code 102
 * and an infokey parameter of "1".
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//选择城市
final class SelectCityClickListener2 implements
		View.OnClickListener {
	final TicketListActivity activity;

	SelectCityClickListener2(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onClick(View v) {
		BasicNameValuePair param = new BasicNameValuePair("infokey", "1");
		ActivityLauncher.startForResult(this.activity.activity,
				SelectCity.class, 102,
				new NameValuePair[] { param });
	}
}
