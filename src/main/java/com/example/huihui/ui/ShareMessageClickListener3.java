/*
 * Share-to-message handler that opens ShareMessageActivity with product details taken from the
 * share popup's MerchantGoodsDetail, then dismisses the popup. The detail's infoKey chooses
 * between two parameter sets.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.chat.activity.ShareMessageActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

/**
 * 分享到消息
 */
final class ShareMessageClickListener3 implements View.OnClickListener {
	final SharePopupWindow7 popup;

	ShareMessageClickListener3(SharePopupWindow7 popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		// infoKey "1" sends the logo as the cover photo, the real merchantShopId and m_FromDPId 2.
		// equals throws if infoKey is null.
		if (popup.detail.infoKey.equals("1")) {
			BasicNameValuePair coverphoto = new BasicNameValuePair("coverphoto",
					popup.detail.logoUrl);
			BasicNameValuePair title = new BasicNameValuePair("title",
					popup.detail.stringNote3);
			BasicNameValuePair type = new BasicNameValuePair("type", "PRO");
			BasicNameValuePair m_productId = new BasicNameValuePair(
					"m_productId", popup.detail.merchantGoodsId);
			BasicNameValuePair merchantShopId = new BasicNameValuePair(
					"merchantShopId", popup.detail.merchantShopId);
			BasicNameValuePair m_FromDPId = new BasicNameValuePair(
					"m_FromDPId", "2");
			ActivityLauncher.startWithParams(popup.detail.activity,
					ShareMessageActivity.class, merchantShopId, title, type,
					coverphoto, m_productId, m_FromDPId);
		} else {
			BasicNameValuePair coverphoto = new BasicNameValuePair("coverphoto",
					popup.detail.stringNote1);
			BasicNameValuePair title = new BasicNameValuePair("title",
					popup.detail.stringNote3);
			BasicNameValuePair type = new BasicNameValuePair("type", "PRO");
			BasicNameValuePair m_productId = new BasicNameValuePair(
					"m_productId", popup.detail.merchantGoodsId);
			BasicNameValuePair merchantShopId = new BasicNameValuePair(
					"merchantShopId", "0");
			BasicNameValuePair m_FromDPId = new BasicNameValuePair(
					"m_FromDPId", "1");

			ActivityLauncher.startWithParams(popup.detail.activity,
					ShareMessageActivity.class, merchantShopId, title, type,
					coverphoto, m_productId, m_FromDPId);
		}
		// This runs after either launch, so the popup closes once the new screen has been started.
		popup.dismiss();
	}
}
