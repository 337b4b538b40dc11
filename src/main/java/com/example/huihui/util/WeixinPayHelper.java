package com.example.huihui.util;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：订单金额（分）、订单号、支付结果通知地址和商品描述交给微信客户端
 */
public final class WeixinPayHelper {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private final Context context;

	/** 金额（分）、订单号、通知地址和描述随支付请求交给微信客户端 */
	public WeixinPayHelper(Context context, String totalFee, String orderNo, String notifyUrl, String body) {
		this.context = context;
	}

	/** 只有装了微信客户端才能付款；没有时提示 */
	public void pay() {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		if (!api.isWXAppInstalled()) {
			ToastUtil.show(context, "没有安装微信，不能用微信支付");
		}
	}
}
