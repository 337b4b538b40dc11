/*
 * Opens the MyCloudMenuSet screen through ActivityLauncher with an empty extras array, so nothing
 * about the current selection is passed along.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class MenuSetClickListener implements View.OnClickListener {
	final MyCloudMenuList listActivity;

	MenuSetClickListener(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void onClick(View view) {
		ActivityLauncher.startWithParams(listActivity.activity, MyCloudMenuSet.class, new NameValuePair[0]);
	}
}
