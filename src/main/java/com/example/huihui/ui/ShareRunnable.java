package com.example.huihui.ui;

import android.os.Bundle;

final class ShareRunnable implements Runnable {
	final PanicBuyGoodsDetail detail;
	private final Bundle bundle;
	
	ShareRunnable(PanicBuyGoodsDetail paramPanicBuyGoodsDetail, Bundle paramBundle)
	{
		detail=paramPanicBuyGoodsDetail;
		bundle=paramBundle;
	};
	@Override
	public final void run() {
		detail.tencentAuthApi.a(detail.activity, bundle, new ShareListener(this));
	}
}
