package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class ZoneShareClickListener2 implements View.OnClickListener {
	final SharePopupWindow popup;
	
	ZoneShareClickListener2(SharePopupWindow paramSharePopupWindow){
		popup=paramSharePopupWindow;
	};
	@Override
	public final void onClick(View paramView) {
	       Bundle params = new Bundle();
	       params.putString("title",popup.detail.goodsNameView.getText().toString());
	       ArrayList<String> localArrayList = new ArrayList<String>();
	       localArrayList.add(popup.detail.phoneNumber);
	       params.putStringArrayList("imageUrl", localArrayList);
			String str = "http://wx.shop.example/merchant_web/PanicBuying_detail.aspx?id=" + popup.detail.merchantGoodsId;
	       params.putString("targetUrl", str);
	       params.putString("summary",popup.detail.introductionView.getText().toString());
	       params.putString("appName", "DemoShop");
	       params.putInt("req_type",1);
	       PanicBuyGoodsDetail.doShareToQzone(popup.detail,params);
	       popup.dismiss();		
	}
}
