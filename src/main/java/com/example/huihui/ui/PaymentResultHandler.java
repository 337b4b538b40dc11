/*
 * Reports the outcome of a payment whose reply arrives as a byte array in a Message. It decodes
 * the bytes as UTF-8 and shows the success toast only when they contain a respCode element equal
 * to 0000; any other content gets the failure toast.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.huihui.util.ToastUtil;

final class PaymentResultHandler extends Handler {

        final PanicBuyingNow page;

        PaymentResultHandler(PanicBuyingNow page) {
            this.page = page;
        }
        
        @Override
        public final void handleMessage(Message msg) {
            
            // A null obj counts as a failure; an exception while decoding is only logged, with no
            // toast shown.
            if (msg.obj != null) {
                byte[] readData = (byte[]) msg.obj;
                try {
                    String returndata = new String(readData, "utf-8");
                    if (returndata.indexOf("<respCode>0000</respCode>") != -1) {
                        ToastUtil.show(page.context, "您已成功购买，正常情况下即时到账，由于网络原因可能会有延时！");
                    } else {
                        ToastUtil.show(page.context, "交易失败!");
                    }
                } catch (Exception e) {
                    Log.d(PanicBuyingNow.class.getSimpleName(), "Exception is " + e);
                }
            } else {
                ToastUtil.show(page.context, "交易失败!");
            }
        } 
    }
