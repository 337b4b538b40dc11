/*
 * Click handler that takes "memberKeysId" from the row's JSON item and passes it to
 * MyKeyInfoActivity.confirmRefund; if the item lacks that field, the exception is printed and
 * confirmRefund is not called.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class KeyReturnClickListener implements View.OnClickListener {
	final MyKeyInfoActivity activity;
	KeyReturnClickListener(MyKeyInfoActivity activity, JSONObject item) {
        this.activity = activity;
        this.item = item;
    }
	private final JSONObject item;
    @Override
    public final void onClick(View v) {
    	try {
			String memberKeysId = this.item.getString("memberKeysId");
			this.activity.confirmRefund(memberKeysId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
