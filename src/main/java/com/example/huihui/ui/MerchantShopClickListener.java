package com.example.huihui.ui;

import android.view.View;

final class MerchantShopClickListener implements View.OnClickListener {
	final PanicBuyGoodsDetail detail;
	
	MerchantShopClickListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail){
		detail=paramPanicBuyGoodsDetail;
	};
	
	@Override
	public final void onClick(View paramView) {
		// shopInfo already holds merchantShop[0] (ShopInfoTask)
		detail.openMapNavigation(detail.shopInfo);
	}
}
