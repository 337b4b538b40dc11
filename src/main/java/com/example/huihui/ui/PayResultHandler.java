/*
 * Interprets a payment result message for PayOrder. msg.obj holds the raw response bytes; they are
 * decoded as UTF-8 and searched for a respCode element equal to 0000. Only that code gives the
 * success toast, and a null payload or any other code gives the failure toast.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.huihui.util.ToastUtil;

//交易状态响应数据的处理类
final class PayResultHandler extends Handler {
    final PayOrder payOrder;

    PayResultHandler(PayOrder order) {
        payOrder = order;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (null == (byte[]) msg.obj) {
            ToastUtil.show(payOrder.context, "交易失败!");
        } else {
            try {

                String response = new String((byte[]) msg.obj, "utf-8");
                if (response.indexOf("<respCode>0000</respCode>") != -1) {
                    ToastUtil.show(payOrder.context, "您已成功购买，正常情况下即时到账，由于网络原因可能会有延时！");

                } else {
                    ToastUtil.show(payOrder.context, "交易失败!");

                }
            } catch (Exception e) {
                // A decoding error is only logged at debug level, and no toast is shown.
                Log.d("PayOrder", "Exception is " + e);
            }

        }
    }
}
