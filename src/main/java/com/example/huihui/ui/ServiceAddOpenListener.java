/*
 * Opens the MyCustomServiceAdd form from the custom service list through ActivityLauncher, passing
 * infokey "0" as its only parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

/**
 * 打开定制服务填写界面的点击事件的处理
 * 
 */
final class ServiceAddOpenListener implements View.OnClickListener {
	final MyCustomServiceList list;

	ServiceAddOpenListener(MyCustomServiceList myCustomServiceList) {
		list = myCustomServiceList;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// The single name-value pair is wrapped in a one-element array, the form startWithParams
		// takes.
		BasicNameValuePair param = new BasicNameValuePair("infokey", "0");
		ActivityLauncher.startWithParams(list.activity,
				MyCustomServiceAdd.class, new NameValuePair[]{param});
	}
}
