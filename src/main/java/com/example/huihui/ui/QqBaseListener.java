/*
 * Base QQ authorization listener for LoginActivity. A completed response is cast to JSONObject and
 * passed to onAuthJson, which subclasses override; the base version does nothing. An error shows a
 * failure message, and cancel is ignored.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ授权回调
 */
class QqBaseListener implements IUiListener {
    private QqBaseListener(LoginActivity activity) {
        this.activity = activity;
    }

    QqBaseListener(LoginActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onComplete(final Object response) {
        JSONObject authJson = (JSONObject) response;
        onAuthJson(authJson);
    }

    @Override
    public final void onError(UiError e) {
        activity.showMessage("QQ授权失败");
    }

    @Override
    public final void onCancel() {}

    protected void onAuthJson(JSONObject authJson) {
    }

    final LoginActivity activity;
}
