/*
 * Click handler for one entry in the other-goods list: it opens MerchantGoodsDetail for that
 * entry's ServiceId together with the shop id from the activity's loaded shopInfo.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantGoodsClickListener implements View.OnClickListener {
	final PanicBuyGoodsDetail detail;
	private final JSONObject serviceInfo;
	
	MerchantGoodsClickListener(PanicBuyGoodsDetail goodsDetail, JSONObject service)
	{
		detail=goodsDetail;
		serviceInfo=service;
	};
	
	@Override
	public final void onClick(View view) {
		try {
			NameValuePair[] params=new NameValuePair[2];
			params[0] = new BasicNameValuePair("merchantGoodsId",serviceInfo.getString("ServiceId"));
			// shopInfo is read at click time, so ShopInfoTask must have succeeded first; a missing
			// key throws JSONException, which is only printed, and nothing opens.
			params[1] = new BasicNameValuePair("merchantShopId",detail.shopInfo.getJSONObject("merchantShop").getString("MerchantShopId"));
			ActivityLauncher.startWithParams(detail.activity, MerchantGoodsDetail.class, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
}
