/*
 * Handles a tap in the shop-picker dialog. The tapped position indexes shopArray, and that entry's
 * MctShopID is stored as the activity's mctShopId before loadShopInfo is called.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 选择商家的回调适配器类
final class ShopChoiceClickListener implements DialogInterface.OnClickListener {
	final ActivityCloudMenuList activity;
	private final JSONArray shopArray;

	ShopChoiceClickListener(ActivityCloudMenuList cloudActivity, JSONArray shopArray) {
		activity = cloudActivity;
		this.shopArray=shopArray;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		JSONObject mctShop;
		try {
			mctShop = shopArray.getJSONObject(which);
            activity.mctShopId = mctShop.getString("MctShopID");
            activity.loadShopInfo();
            // The dialog closes only after both lookups succeed. A bad index or a missing key is
            // just printed, and the dialog stays open.
            dialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
