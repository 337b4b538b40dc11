/*
 * Click handler for a row's forward icon. It opens ForwardDynamic with the row's JSON, serialized
 * as a string, under the single "dynamic" parameter.
 */
package com.example.huihui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.huihui.ui.ForwardDynamic;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class DynamicForwardClickListener implements OnClickListener {
	private final JSONObject dynamic;
	final DynamicDetailActivity owner;

	DynamicForwardClickListener(DynamicDetailActivity dynamicDetailActivity,
			JSONObject dynamic) {
		this.owner = dynamicDetailActivity;
		this.dynamic = dynamic;
	}

	public void onClick(View v) {
		// The object was captured at bind time, so later edits to that same object, such as an
		// IsPraise toggle, appear in the string.
		NameValuePair itype = new BasicNameValuePair("dynamic",
				dynamic.toString());
		ActivityLauncher.startWithParams(owner.activity, ForwardDynamic.class,
				new NameValuePair[] { itype });
	}
}
