/*
 * Callback that WxQqLoginTask hands to com.tencent.connect.a_2. Only a(Object) acts: it stores the
 * received JSON on the activity and opens BindPhone with it.
 */
package com.example.huihui.ui;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class QqAuthListener2 implements com.tencent.tauth.b_2 {

    final WxQqLoginTask task;

    QqAuthListener2(WxQqLoginTask task) {
        this.task = task;
    }

    @Override
    public void a(Object obj) {
        try {
            // The cast assumes obj is a JSONObject; this stored object is also what goes into the
            // values parameter below.
            task.activity.weixinLoginInfo = (JSONObject) obj;
            // 调用绑定手机页面
            BasicNameValuePair idValue = new BasicNameValuePair(
                    "openId", task.activity.qqLoginInfo.getString("openid"));
            // BindPhone receives three pairs: openId from the activity's qqLoginInfo, type fixed
            // at "1", and values holding the whole received JSON as text.
            BasicNameValuePair idValue2 = new BasicNameValuePair(
                    "type", "1");
            BasicNameValuePair nameValue = new BasicNameValuePair(
                    "values", task.activity.weixinLoginInfo.toString());
            ActivityLauncher.startWithParams(task.activity, BindPhone.class,
                    new NameValuePair[]{idValue, idValue2, nameValue});
        } catch (JSONException e) {
            // A missing openid key in qqLoginInfo lands here and only shows a toast, so BindPhone
            // is not opened.
            ToastUtil.show(task.activity, e.getMessage());
        }
    }

    @Override
    public void a(com.tencent.tauth.d_2 e) {

    }

    @Override
    public void a() {

    }
}
