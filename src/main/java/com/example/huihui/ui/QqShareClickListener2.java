package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

final class QqShareClickListener2 implements View.OnClickListener {
	final SharePopupWindow popup;
	
	QqShareClickListener2(SharePopupWindow paramSharePopupWindow){
		popup=paramSharePopupWindow;
	};
	
	@Override
	public final void onClick(View paramView) {
		Bundle params = new Bundle();
        params.putString("title",popup.detail.goodsNameView.getText().toString());
        params.putString("imageUrl", popup.detail.phoneNumber);
		String str = "http://wx.shop.example/merchant_web/PanicBuying_detail.aspx?id=" + popup.detail.merchantGoodsId;
        params.putString("targetUrl",str);
        params.putString("summary",popup.detail.introductionView.getText().toString());
        params.putString("appName", "DemoShop");
        params.putInt("req_type",1);
		int i = popup.detail.currentPage;
		params.putInt("cflag", i);
        PanicBuyGoodsDetail.doShareToQQ(popup.detail,params);
        popup.dismiss();
	}
}
