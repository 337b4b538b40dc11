/*
 * Click handler that starts PublishTicket from the ticket list screen with the single parameter
 * infokey set to "0"; no other state is passed or changed.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PublishTicketClickListener implements View.OnClickListener {
    final MyPublishTicketList list;

    PublishTicketClickListener(MyPublishTicketList myPublishTicketList) {
        this.list = myPublishTicketList;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startWithParams(this.list.activity, PublishTicket.class, new NameValuePair[]{new BasicNameValuePair("infokey", "0")});
    }
}
