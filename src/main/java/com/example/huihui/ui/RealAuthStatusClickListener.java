/*
 * Opens RechargeType and forwards the real-name status to it. Whatever PayOrder.readString returns
 * for "realAuStatus" is passed on unchanged as a parameter under the same name.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//打开充值方式页面并传递实名认证状态的监听类
final class RealAuthStatusClickListener implements View.OnClickListener {
    final PayOrder payOrder;

    RealAuthStatusClickListener(PayOrder order) {
        payOrder=order;
    }

    @Override
    public final void onClick(View v) {

        String realAuStatusStr = payOrder.readString("realAuStatus");

        NameValuePair paramStatus = new BasicNameValuePair(
                "realAuStatus", realAuStatusStr);
        ActivityLauncher.startWithParams(payOrder.context, RechargeType.class, new NameValuePair[]{paramStatus});

    }
}
