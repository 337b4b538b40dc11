/*
 * Publishes a VIP card to the server in the background. onPreExecute shows a wait dialog.
 * doInBackground maps the six string arguments onto eight form fields and posts them.
 * onPostExecute closes the dialog and toasts the server's msg. After a successful publish, infoKey
 * 0 leads to PublishVIPCard.showSetGradeDialog, and any other value finishes the screen.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class VipCardPublishTask extends AsyncTask {
    final PublishVIPCard card;

    private VipCardPublishTask(PublishVIPCard publishVIPCard) {
        this.card = publishVIPCard;
    }

    /**
     * The byte argument is ignored; other classes create the task through this constructor.
     */
    VipCardPublishTask(PublishVIPCard publishVIPCard, byte b) {
        this(publishVIPCard);
    }

    /**
     * args order is title, description, merchantId, merchantShopId, type, vipCardId. Fewer than
     * six entries throws and yields null, like any network or parse failure.
     */
    private JSONObject requestPublish(String... args) {
        JSONObject result = null;
        try {
            NameValuePair[] params = new NameValuePair[8];
            params[0] = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.card.activity, AppKeys.memberIdKey));
            params[1] = new BasicNameValuePair("merchantId", args[2]);
            params[2] = new BasicNameValuePair("cardTitle", args[0]);
            params[3] = new BasicNameValuePair("description", args[1]);
            params[4] = new BasicNameValuePair("merchantShopId", args[3]);
            // amount is always posted blank, because no argument slot feeds it.
            params[5] = new BasicNameValuePair("amount", "");
            params[6] = new BasicNameValuePair("type", args[4]);
            params[7] = new BasicNameValuePair("vipCardId", args[5]);
            return new JSONObject(HttpUtils.request(this.card.activity, "http://203.0.113.10:8010/HuiHuiApple/PubVIPCard.ashx", params));
        } catch (Exception e) {
            Log.e(PublishVIPCard.TAG, "网络请求失败", e);
            return result;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast works only when execute is given a String[]. Since a String[] is an Object[],
        // varargs passes that array itself as params.
        return requestPublish((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject result = (JSONObject) obj;
        Activity activity = this.card.activity;
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(this.card.activity, this.card.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            // Success and failure both toast msg; only success goes on to the grade dialog or to
            // finishing.
            if (result.getBoolean("status")) {
                ToastUtil.show(this.card.activity, result.getString("msg"));
                if (this.card.infoKey.equals("0")) {
                    PublishVIPCard.showSetGradeDialog(this.card);
                } else {
                    this.card.finish();
                }
            } else {
                ToastUtil.show(this.card.activity, result.getString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show(this.card.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.card.activity, this.card.activity.getString(R.string.message_title_tip), this.card.activity.getString(R.string.message_wait_load_data));
    }
}
