/*
 * Click handler for the order-success dialog: it closes the dialog, finishes ActivityCloudMenuList
 * and opens ActivityOrderMenuSuccess for the placed order.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class OrderSuccessClickListener implements View.OnClickListener {

	final ActivityCloudMenuList activity;
	private final Dialog dialog;
	private final String orderId;
	
	OrderSuccessClickListener(ActivityCloudMenuList activity,Dialog successDialog, String id)
	{
		this.activity=activity;
		
		dialog=successDialog;
		orderId=id;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// finish only schedules the activity's end, so activity.activity is still usable as the
		// launch context below.
		activity.finish();
		NameValuePair[] params=new NameValuePair[3];
		
		// infokey is fixed at "0", while orderId and isSelectSeat are passed through as given.
		params[0] = new BasicNameValuePair("infokey","0");
		
		params[1] = new BasicNameValuePair("orderId",orderId);
		
		params[2] = new BasicNameValuePair("IsSelectSeat",activity.isSelectSeat);
		
		ActivityLauncher.startWithParams(activity.activity, ActivityOrderMenuSuccess.class, params);
	}

}
