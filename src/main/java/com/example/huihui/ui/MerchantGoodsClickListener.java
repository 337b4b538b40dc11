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
	
	MerchantGoodsClickListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail, JSONObject paramJSONObject)
	{
		detail=paramPanicBuyGoodsDetail;
		serviceInfo=paramJSONObject;
	};
	
	@Override
	public final void onClick(View paramView) {
		try {
			NameValuePair[] paramArray=new NameValuePair[2];
			String[] str=new String[2];
			str[0]=serviceInfo.getString("ServiceId");
			paramArray[0] = new BasicNameValuePair("merchantGoodsId",str[0]);
			str[1]=detail.shopInfo.getJSONObject("merchantShop").getString("MerchantShopId");
			paramArray[1] = new BasicNameValuePair("merchantShopId",str[1]);
			ActivityLauncher.startWithParams(detail.activity, MerchantGoodsDetail.class, paramArray);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}		
	}
}
