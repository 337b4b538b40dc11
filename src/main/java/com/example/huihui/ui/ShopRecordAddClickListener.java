/*
 * When its view is clicked, it opens the AddShop screen with no parameters. It keeps the
 * ShopRecordActivity only to supply the launching context.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class ShopRecordAddClickListener implements View.OnClickListener {
	final ShopRecordActivity activity;
	
	ShopRecordAddClickListener(ShopRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityLauncher.startWithParams(activity.activity, AddShop.class, new NameValuePair[0]);
	}
}
