/*
 * Opens PinglunDynamic for a list row, passing the row's dynamic as a JSON string under the key
 * "dynamic".
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.PinglunDynamic;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//评论
final class CommentClickListener implements View.OnClickListener {

	final DynamicAdapter2 owner;
	
	private final int position;
	CommentClickListener(DynamicAdapter2 owner, int position){
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		JSONObject dynamic;
		try {
			// The dynamic is looked up by position at click time, so it is whatever sits at that
			// index in owner.dynamics at that moment. A bad index only prints the stack trace and
			// opens nothing.
			dynamic = owner.dynamics.getJSONObject(position);
			BasicNameValuePair param = new BasicNameValuePair("dynamic", dynamic.toString());
			ActivityLauncher.startWithParams(owner.activity, PinglunDynamic.class, param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
