/*
 * Opens ForwardDynamic for the dynamic captured when the row was bound, sending it serialized as
 * the "dynamic" parameter.
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.ForwardDynamic;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

//转发
final class ForwardClickListener implements View.OnClickListener {

	final DynamicAdapter2 owner;
	
	private final JSONObject dynamic;
	
	ForwardClickListener(DynamicAdapter2 owner, JSONObject dynamic){
		this.owner = owner;
		this.dynamic = dynamic;
	}
	
	@Override
	public final void onClick(View v) {
		// Unlike CommentClickListener, this uses the object captured at bind time rather than a
		// fresh lookup by position.
		BasicNameValuePair param = new BasicNameValuePair("dynamic", dynamic.toString());
		ActivityLauncher.startWithParams(owner.activity, ForwardDynamic.class, param);
	}

}
