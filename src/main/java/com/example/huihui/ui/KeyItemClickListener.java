/*
 * Click handler for one key row: it reads "keyVal" from the row's JSON item and opens the Code
 * screen through ActivityLauncher, with that value as the "keys" parameter. If keyVal is missing,
 * the exception is printed and nothing opens.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class KeyItemClickListener implements View.OnClickListener {
	final MyKeyInfoActivity activity;
	KeyItemClickListener(MyKeyInfoActivity activity, JSONObject item) {
        this.activity = activity;
        this.item = item;
    }
	private final JSONObject item;
    @Override
    public final void onClick(View v) {
    	try {
			BasicNameValuePair p1 = new BasicNameValuePair("keys", item.getString("keyVal"));
			ActivityLauncher.startWithParams(this.activity, Code.class, new NameValuePair[]{p1});
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
