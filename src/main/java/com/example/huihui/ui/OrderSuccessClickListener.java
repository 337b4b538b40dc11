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
	
	OrderSuccessClickListener(ActivityCloudMenuList activity,Dialog paramDialog, String paramString)
	{
		this.activity=activity;
		
		dialog=paramDialog;
		orderId=paramString;
	}
	
	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
		activity.finish();
		NameValuePair[] paramArray=new NameValuePair[3];
		
		String s="0";
		paramArray[0] = new BasicNameValuePair("infokey",s);
		
		paramArray[1] = new BasicNameValuePair("orderId",orderId);
		
		s=activity.isSelectSeat;
		paramArray[2] = new BasicNameValuePair("IsSelectSeat",s);
		
		ActivityLauncher.startWithParams(activity.activity, ActivityOrderMenuSuccess.class, paramArray);
	}

}
