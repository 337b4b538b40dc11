/*
 * Handles a completed QQ authorization. It stores the auth JSON on LoginActivity and starts
 * WxQqLoginTask with an openid and login type "1". If the reply has an openid, that id is saved
 * under "OpenId" and used. Otherwise the openid saved by an earlier login is read back and used.
 */
package com.example.huihui.ui;

import org.json.JSONException;
import org.json.JSONObject;

final class QqAuthListener extends QqBaseListener {
    QqAuthListener(QqLoginClickListener clickListener, LoginActivity activity) {
        super(activity, (byte) 0);
        this.clickListener = clickListener;
    }

    @Override
    protected final void onAuthJson(JSONObject authJson) {
        clickListener.activity.qqLoginInfo = authJson;
        try {
            if (authJson.has("openid")) {
                clickListener.activity.saveString("OpenId", authJson.getString("openid"));
                WxQqLoginTask loginTask = new WxQqLoginTask(clickListener.activity);
                loginTask.execute(new String[]{authJson.getString("openid"), "1"});
            } else {
                String openId = clickListener.activity.readString("OpenId");
                WxQqLoginTask loginTask = new WxQqLoginTask(clickListener.activity);
                loginTask.execute(new String[]{openId, "1"});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final QqLoginClickListener clickListener;
}
