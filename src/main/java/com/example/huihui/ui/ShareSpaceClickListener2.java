/*
 * Share-to-space handler that opens ShareHuihuiSpace with the product's name, introduction text,
 * logo and ids, all read from the popup's MerchantGoodsDetail, then dismisses the popup. Both
 * branches send the same six keys; only infokey and merchantShopId differ.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

/**
 * 分享到惠惠空间
 */
final class ShareSpaceClickListener2 implements View.OnClickListener {
	final SharePopupWindow7 popup;

	ShareSpaceClickListener2(SharePopupWindow7 popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		// infoKey must not be null. The forwarded "infokey" mirrors the branch: "1" pairs logoUrl
		// with the detail's merchantShopId, otherwise "2" pairs it with a blank shop id.
		if (popup.detail.infoKey.equals("1")) {
			BasicNameValuePair infoKey = new BasicNameValuePair("infokey", "1");
			// The name and detail come from the on-screen TextViews, so they carry whatever text
			// is displayed at the moment of the click.
			BasicNameValuePair svcName = new BasicNameValuePair("svcName",
					popup.detail.goodsName.getText().toString());
			BasicNameValuePair logo = new BasicNameValuePair("logo",
					popup.detail.logoUrl);
			BasicNameValuePair svcDetail = new BasicNameValuePair("svcDetail",
					popup.detail.introductionText.getText().toString());
			BasicNameValuePair merchantGoodsId = new BasicNameValuePair(
					"merchantGoodsId", popup.detail.merchantGoodsId);
			BasicNameValuePair merchantShopId = new BasicNameValuePair(
					"merchantShopId", popup.detail.merchantShopId);
			ActivityLauncher.startWithParams(popup.detail.activity,
					ShareHuihuiSpace.class, infoKey, merchantShopId, svcName,
					svcDetail, logo, merchantGoodsId);
		} else {
			BasicNameValuePair infoKey = new BasicNameValuePair("infokey", "2");
			BasicNameValuePair svcName = new BasicNameValuePair("svcName",
					popup.detail.goodsName.getText().toString());
			BasicNameValuePair logo = new BasicNameValuePair("logo",
					popup.detail.logoUrl);
			BasicNameValuePair svcDetail = new BasicNameValuePair("svcDetail",
					popup.detail.introductionText.getText().toString());
			BasicNameValuePair merchantGoodsId = new BasicNameValuePair(
					"merchantGoodsId", popup.detail.merchantGoodsId);
			// In this branch the shop id is sent as an empty string, not as "0" as the message
			// share sends it.
			BasicNameValuePair merchantShopId = new BasicNameValuePair(
					"merchantShopId", "");
			ActivityLauncher.startWithParams(popup.detail.activity,
					ShareHuihuiSpace.class, infoKey, svcName, svcDetail, logo,
					merchantGoodsId, merchantShopId);
		}
		// Dismissing after the launch leaves the popup closed when the user returns.
		popup.dismiss();
	}
}
