/*
 * Opens whichever screen class it was built with for the current merchant, passing the detail
 * page's merchantId as the only parameter, so one listener type serves several buttons.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商户详情里打开这个商户的评价、说两句和评价列表，带上 merchantId
 */
final class MerchantPageClickListener implements View.OnClickListener {
	final MerchantDetail detail;
	private final Class<?> screen;

	MerchantPageClickListener(MerchantDetail detail, Class<?> screen) {
		this.detail = detail;
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.startWithParams(detail.context, screen,
				new NameValuePair[] { new BasicNameValuePair("merchantId", detail.merchantId) });
	}
}
