package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;

final class MerchantShopClickListener implements View.OnClickListener {
	final PanicBuyGoodsDetail detail;
	
	MerchantShopClickListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail){
		detail=paramPanicBuyGoodsDetail;
	};
	
	@Override
	public final void onClick(View paramView) {
		try {
			detail.openMapNavigation(detail.shopInfo.getJSONObject("merchantShop"));
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        } 		
	}
}
