/*
 * Starts a QQ login. It sets LoginActivity's openId to "1" to mark the QQ path, then begins
 * authorization with a new QqAuthListener, which carries the result on to WxQqLoginTask.
 */
package com.example.huihui.ui;

import android.view.View;

final class QqLoginClickListener implements View.OnClickListener {
    QqLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openId = "1";
        if (LoginActivity.tencent.b()) {
            LoginActivity.tencent.logout(activity);
        }
        QqAuthListener authListener = new QqAuthListener(this, activity);
        activity.tauthClient.a(activity, "all", authListener, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_ID", "cityandcity");
    }

    final LoginActivity activity;
}
