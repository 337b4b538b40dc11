/*
 * Builds a WeChat pay request from the order data given to the constructor and sends it through
 * the WeChat SDK. Before sending, it registers the app id and checks that the client is installed.
 * Failures are reported only as toasts.
 */
package com.example.huihui.util;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：订单金额（分）、订单号、支付结果通知地址和商品描述交给微信客户端
 */
public final class WeixinPayHelper {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private final Context context;
	private final String totalFee;
	private final String orderNo;
	private final String notifyUrl;
	private final String body;

	/** 金额（分）、订单号、通知地址和描述随支付请求交给微信客户端 */
	public WeixinPayHelper(Context context, String totalFee, String orderNo, String notifyUrl, String body) {
		this.context = context;
		this.totalFee = totalFee;
		this.orderNo = orderNo;
		this.notifyUrl = notifyUrl;
		this.body = body;
	}

	/** 只有装了微信客户端才能付款；没有时提示，微信没有接下请求时也提示 */
	public void pay() {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		if (!api.isWXAppInstalled()) {
			ToastUtil.show(context, "没有安装微信，不能用微信支付");
			return;
		}
		PayReq req = new PayReq();
		req.appId = APP_ID;
		// The order number is sent in the prepay id field.
		req.prepayId = orderNo;
		req.packageValue = "Sign=WXPay";
		// The nonce comes from the nanosecond clock, and the timestamp is in whole seconds.
		req.nonceStr = String.valueOf(System.nanoTime());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Amount, notify URL and description travel together in extData joined by pipes, e.g.
		// 100|url|desc.
		req.extData = totalFee + "|" + notifyUrl + "|" + body;
		// false means the SDK did not hand the request to the client, which is shown as a failure
		// toast.
		if (!api.sendReq(req)) {
			ToastUtil.show(context, "微信支付失败");
		}
	}
}
