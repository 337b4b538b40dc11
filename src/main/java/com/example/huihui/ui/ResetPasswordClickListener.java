/*
 * Opens ResetPasswordActivity from the PayOrder screen's context when tapped, with an empty
 * parameter list.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

//忘记密码的监听类
final class ResetPasswordClickListener implements View.OnClickListener {
    final PayOrder payOrder;

    ResetPasswordClickListener(PayOrder order) {
        payOrder=order;
    }

    @Override
    public final void onClick(View v) {

        ActivityLauncher.startWithParams(payOrder.context, ResetPasswordActivity.class, new NameValuePair[0]);

    }
}
