/*
 * Qzone share button handler in the share popup: it builds the same title, link, summary and app
 * fields as the QQ share but passes the image as a one-item list, then calls
 * PanicBuyGoodsDetail.doShareToQzone and closes the popup.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class ZoneShareClickListener2 implements View.OnClickListener {
	final SharePopupWindow popup;
	
	ZoneShareClickListener2(SharePopupWindow window){
		popup=window;
	};
	@Override
	public final void onClick(View view) {
	       Bundle params = new Bundle();
	       params.putString("title",popup.detail.goodsNameView.getText().toString());
	       // The list holds only the cover image kept in phoneNumber.
	       ArrayList<String> imageUrls = new ArrayList<String>();
	       imageUrls.add(popup.detail.phoneNumber);
	       params.putStringArrayList("imageUrl", imageUrls);
	       params.putString("targetUrl", "http://wx.shop.example/merchant_web/PanicBuying_detail.aspx?id=" + popup.detail.merchantGoodsId);
	       params.putString("summary",popup.detail.introductionView.getText().toString());
	       params.putString("appName", "DemoShop");
	       params.putInt("req_type",1);
	       PanicBuyGoodsDetail.doShareToQzone(popup.detail,params);
	       popup.dismiss();		
	}
}
