/*
 * Sets order type "2", then chooses a shop: more than one opens the shop dialog, otherwise the
 * first shop's MctShopID is stored and its info loaded.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

import org.json.JSONException;

final class ShopSelectClickListener implements View.OnClickListener {

	final ActivityCloudMenuList list;
	private final Dialog dialog;

	ShopSelectClickListener(ActivityCloudMenuList list2, Dialog dialog) {
		list = list2;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		list.orderType = "2";
		// With an empty shopList, getJSONObject(0) throws, so mctShopId keeps its earlier value
		// when loadShopInfo runs.
		if (list.shopList.length() > 1)
			list.showShopDialog(list.shopList);
		else {
			try {
				list.mctShopId = list.shopList.getJSONObject(0).getString(
						"MctShopID");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			list.loadShopInfo();
		}
		dialog.dismiss();
	}

}
