/*
 * Starts a WeChat login. It sets LoginActivity's openId to "2" to mark the WeChat path, then sends
 * an authorization request with snsapi_userinfo scope and a fixed state through the activity's
 * wxApi.
 */
package com.example.huihui.ui;

import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendAuth;

final class WeChatLoginClickListener implements View.OnClickListener {

    WeChatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openId = "2";
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "cityandcity";
        activity.wxApi.sendReq(req);
    }

    private final LoginActivity activity;
}
