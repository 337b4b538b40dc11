/*
 * Shares the goods detail inside the app: builds five key-value pairs from the detail page,
 * launches ShareHuihuiSpace with them and then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class ShareHuihuiClickListener implements View.OnClickListener {

        final  SharePopupWindow popup;


        ShareHuihuiClickListener(SharePopupWindow sharePopupWindow) {
            this.popup = sharePopupWindow;
        }

        @Override
        public final void onClick(View arg0) {
    		// 好友圈分享
            BasicNameValuePair parentType = new BasicNameValuePair("infokey", "3");
            BasicNameValuePair svcName = new BasicNameValuePair("svcName", "分享一条链接");
            BasicNameValuePair phoneNumber = new BasicNameValuePair("logo", popup.detail.phoneNumber);
            BasicNameValuePair address = new BasicNameValuePair("svcDetail", popup.detail.introductionView.getText().toString());
            BasicNameValuePair goodsId = new BasicNameValuePair("webUrl", "http://wx.merchant.example/merchant_web/PanicBuying_detail.aspx?id=" + popup.detail.merchantGoodsId);
            // The pairs go in the order infokey, webUrl, svcName, svcDetail, logo.
            ActivityLauncher.startWithParams(popup.detail.activity, ShareHuihuiSpace.class, new NameValuePair[]{parentType, goodsId, svcName, address, phoneNumber});
            popup.dismiss();	
        }
    }
