/*
 * Opens ActivityHotel for entry 3 of the results array that LoadHashDataTask fills, passing that
 * entry's Title and Url as the title and url parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class HotelBanner3ClickListener implements View.OnClickListener {
	final TicketListActivity activity;

	HotelBanner3ClickListener(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onClick(View v) {
		try {
			// Entry 3 is the fourth entry, whose icon LoadHashDataTask shows in typeView4. A short
			// array or a missing key throws JSONException, which is only printed, so the tap then
			// has no visible effect.
			BasicNameValuePair title = new BasicNameValuePair(
					"title",
					this.activity.results.getJSONObject(3).getString("Title"));
			BasicNameValuePair url = new BasicNameValuePair("url",
					this.activity.results.getJSONObject(3).getString("Url"));
			ActivityLauncher.startWithParams(this.activity.activity,
					ActivityHotel.class, new NameValuePair[] { title, url });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
