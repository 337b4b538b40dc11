/*
 * Opens PublishTicket for the shown ticket, passing infokey "1" and the ticket's JSON text from
 * detail.ticketJson as launch parameters, so the publish screen starts from this ticket.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class TicketDetailPublishListener implements View.OnClickListener {
	TicketDetailPublishListener(MyTicketDetail myTicketDetail) {
		detail = myTicketDetail;
	}

	public final void onClick(View view) {
		NameValuePair key = new BasicNameValuePair("infokey", "1");
		NameValuePair value = new BasicNameValuePair("ticket", detail.ticketJson);
		ActivityLauncher.startWithParams(detail.activity, PublishTicket.class, new NameValuePair[]{key, value});
	}

	final MyTicketDetail detail;
}
