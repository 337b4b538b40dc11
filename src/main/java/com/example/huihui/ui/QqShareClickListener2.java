/*
 * QQ share button handler in the share popup: it fills a Bundle from the detail activity's current
 * name, cover image, item link and introduction, hands it to PanicBuyGoodsDetail.doShareToQQ and
 * closes the popup.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

final class QqShareClickListener2 implements View.OnClickListener {
	final SharePopupWindow popup;
	
	QqShareClickListener2(SharePopupWindow sharePopup){
		popup=sharePopup;
	};
	
	@Override
	public final void onClick(View view) {
		Bundle params = new Bundle();
        params.putString("title",popup.detail.goodsNameView.getText().toString());
        // phoneNumber holds the cover image that PanicBuyInfoTask read from FrontCover.
        params.putString("imageUrl", popup.detail.phoneNumber);
        params.putString("targetUrl","http://wx.shop.example/merchant_web/PanicBuying_detail.aspx?id=" + popup.detail.merchantGoodsId);
        params.putString("summary",popup.detail.introductionView.getText().toString());
        params.putString("appName", "DemoShop");
        params.putInt("req_type",1);
		params.putInt("cflag", popup.detail.currentPage);
        PanicBuyGoodsDetail.doShareToQQ(popup.detail,params);
        popup.dismiss();
	}
}
