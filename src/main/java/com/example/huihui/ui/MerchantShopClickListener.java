/*
 * Click handler on the shop row that hands the currently loaded shopInfo object to the activity's
 * openMapNavigation.
 */
package com.example.huihui.ui;

import android.view.View;

final class MerchantShopClickListener implements View.OnClickListener {
	final PanicBuyGoodsDetail detail;
	
	MerchantShopClickListener(PanicBuyGoodsDetail goodsDetail){
		detail=goodsDetail;
	};
	
	@Override
	public final void onClick(View view) {
		// shopInfo already holds merchantShop[0] (ShopInfoTask)
		detail.openMapNavigation(detail.shopInfo);
	}
}
