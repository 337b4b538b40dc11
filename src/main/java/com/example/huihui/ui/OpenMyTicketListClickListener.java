/*
 * On every click, starts MyTicketListActivity from the hosting TicketListActivity, passing no
 * parameters and requesting no result.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

//点击跳转我的订单页面
final class OpenMyTicketListClickListener implements
		View.OnClickListener {
	final TicketListActivity activity;

	OpenMyTicketListClickListener(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onClick(View v) {
		ActivityLauncher.start(this.activity.activity, MyTicketListActivity.class);
	}
}
