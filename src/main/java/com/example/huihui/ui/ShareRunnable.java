/*
 * Runnable wrapping one share request: when run, it passes the stored Bundle, the activity and a
 * new ShareListener to detail.tencentAuthApi.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class ShareRunnable implements Runnable {
	final PanicBuyGoodsDetail detail;
	private final Bundle bundle;
	
	ShareRunnable(PanicBuyGoodsDetail goodsDetail, Bundle shareParams)
	{
		detail=goodsDetail;
		bundle=shareParams;
	};
	@Override
	public final void run() {
		detail.tencentAuthApi.a(detail.activity, bundle, new ShareListener(this));
	}
}
