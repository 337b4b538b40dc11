/*
 * Turns a transaction reply, delivered as a byte array in msg.obj, into a toast. A reply
 * containing the respCode 0000 element reports success. Anything else, or a null obj, reports
 * failure.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.huihui.util.ToastUtil;

/**银联交易回调*/
final class UnionpayResponseHandler extends Handler {
    
	final UnionpayRecharge recharge;
    
    UnionpayResponseHandler(UnionpayRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj != null) {
            // The cast sits outside the try, so an obj that is not a byte[] is not caught here.
            final byte[] byResponse = (byte[]) msg.obj;
            try {
                // The bytes are decoded as UTF-8. The check below is a plain substring search, so
                // the tag must appear exactly as written, with no spaces or attributes.
                String strResult = new String(byResponse, "utf-8");
                if (strResult.indexOf("<respCode>0000</respCode>") != -1) {
                	ToastUtil.show(recharge, "您已成功充值，正常情况下即时到账，由于网络原因可能会有延时！");
                } else {
                	ToastUtil.show(recharge, "交易失败!");
                }
            } catch (Exception e) {
                // A decoding failure is only logged, and no toast is shown.
                Log.d(UnionpayRecharge.TAG, "Exception is " + e);
            }
        } else {
        	ToastUtil.show(recharge, "交易失败!");
        }
    }
}
