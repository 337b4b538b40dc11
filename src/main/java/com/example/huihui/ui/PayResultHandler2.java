/*
 * Handles a payment result delivered as a Message whose obj holds the reply bytes. The bytes are
 * decoded as UTF-8, and a success code picks the long success toast; a failure code or null bytes
 * pick the failure toast.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.huihui.util.ToastUtil;

final class PayResultHandler2 extends Handler {
	final MerchantBuyPay pay;

	PayResultHandler2(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		byte[] rets = (byte[]) msg.obj;
		if (rets != null) {
			try {
				String ret = new String(rets, "utf-8");
				// This is a plain substring test: any reply containing exactly
				// <respCode>0000</respCode> counts as success, and the XML is not parsed.
				if (ret.indexOf("<respCode>0000</respCode>") != -1) {
					ToastUtil.showLong(pay.context,
					        "您已成功购买，正常情况下即时到账，由于网络原因可能会有延时！");
				} else {
					ToastUtil.show(pay.context, "交易失败!");
				}
			} catch (Exception e) {
				Log.d("MerchantBuyPay", "Exception is " + e);
			}
		} else {
			ToastUtil.show(pay.context, "交易失败!");
		}
	}
}
