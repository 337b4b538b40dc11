/*
 * Click handler for a row's "more comments" button. It opens PinglunDynamic with the whole dynamic
 * JSON, serialized to a string, as the single "dynamic" parameter.
 */
package com.example.huihui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.huihui.ui.PinglunDynamic;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class DynamicCommentClickListener implements OnClickListener {
	private final int position;
	final DynamicDetailActivity owner;

	DynamicCommentClickListener(DynamicDetailActivity dynamicDetailActivity,
			int position) {
		this.owner = dynamicDetailActivity;
		this.position = position;
	}

	public void onClick(View v) {
		try {
			// The row is read from owner.dynamics when the click happens, not when the row was
			// bound. The position must still index that array; otherwise the JSONException is only
			// printed and nothing launches.
			JSONObject dynamic = owner.dynamics.getJSONObject(position);
			NameValuePair itype = new BasicNameValuePair("dynamic",
					dynamic.toString());
			ActivityLauncher.startWithParams(owner.activity,
					PinglunDynamic.class, new NameValuePair[] { itype });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
