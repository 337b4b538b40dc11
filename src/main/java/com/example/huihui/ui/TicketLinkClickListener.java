/*
 * Opens ActivityHotel with the title and url of the first entry in TicketListActivity's results. A
 * JSONException, such as from an empty array or a missing Title or Url, is only printed, so the
 * click then has no visible effect.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import com.example.huihui.util.ActivityLauncher;

final class TicketLinkClickListener implements View.OnClickListener {
	final TicketListActivity activity;
	
	TicketLinkClickListener(TicketListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			NameValuePair title = new BasicNameValuePair("title", activity.results.getJSONObject(0).getString("Title"));
			NameValuePair url = new BasicNameValuePair("url", activity.results.getJSONObject(0).getString("Url"));
			
			ActivityLauncher.startWithParams(activity.activity, ActivityHotel.class, new NameValuePair[] { title, url });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
