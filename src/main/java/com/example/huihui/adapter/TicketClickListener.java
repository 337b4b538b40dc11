package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.TicketDetailActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Opens TicketDetailActivity for one voucher when its row is tapped, passing the voucher ID
 * captured at bind time as the "ticketId" parameter through ActivityLauncher.
 */
final class TicketClickListener implements View.OnClickListener {
	
	
	final TicketAdapter2 adapter;
	private final String ticketId;

	TicketClickListener(TicketAdapter2 adapter, String ticketId) {
		
		this.adapter = adapter;
		this.ticketId = ticketId;
	}
	@Override
	public void onClick(View view) {
		
		// 点击事件，带参数启动Activity
		BasicNameValuePair ticketParam = new BasicNameValuePair("ticketId", this.ticketId);
		// A new listener is built on every bind, so the ID matches the record the row currently
		// shows.
		ActivityLauncher.startWithParams(adapter.activity, TicketDetailActivity.class,
				new NameValuePair[] { ticketParam });
	}
	
	

}
