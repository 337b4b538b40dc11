/*
 * Fetches the member's token totals for a GetToken screen in the background and shows them in its
 * two text views. onPreExecute opens a wait dialog. doInBackground posts the stored member id and
 * a signing key parameter to the member-token endpoint and parses the JSON reply. onPostExecute
 * dismisses the dialog, then either fills the views or shows a toast.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class TokenLoadTask extends AsyncTask {
    final GetToken token;

    private TokenLoadTask(GetToken token) {
        this.token = token;
    }

    TokenLoadTask(GetToken token, byte b) {
        this(token);
    }

    private JSONObject getToken() {
        NameValuePair param;
        NameValuePair keyParam;
        JSONObject result = null;
        String jsonStr;
        try {
            String memberId = UserInfoPrefs.getUserInfo(token.activity, AppKeys.memberIdKey);
            param = new BasicNameValuePair("memberid", memberId);
            keyParam = SignKeyBuilder.buildKeyParam(token.activity);
            // Any exception while reading the member id, building the key, requesting or parsing
            // is logged and leaves result null.
            jsonStr = HttpUtils.request(token.activity, "http://203.0.113.10:8010/AppService/MemberToken.ashx", param, keyParam);
            result = new JSONObject(jsonStr);
        } catch(Exception e) {
            Log.e("GetToken", "网络请求失败", e);
        }
        
        return result;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return getToken();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        Activity activity = token.activity;
        // Dismissing first means the wait dialog closes whether the reply is missing, refused or
        // shown.
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(token.activity, token.activity.getString(R.string.message_response_error));
            return;
        }
        
        try {
            boolean status = response.getBoolean("status");
            // On success, TokenNoUsedTotal fills tokenView and TokenUsedTotal fills usedView, both
            // exactly as the strings the server returned.
            if (status) {
                // 显示数据
                token.tokenView.setText(response.getString("TokenNoUsedTotal"));
                token.usedView.setText(response.getString("TokenUsedTotal"));
            } else {
                // status false carries the server's own explanation in msg, which is toasted as
                // is.
                String msg = response.getString("msg");
                ToastUtil.show(token.activity, msg);
            }
        } catch (JSONException e) {
            // A missing "status", total or "msg" key ends here, and the exception message is
            // toasted instead of the totals.
            ToastUtil.show(token.activity, e.getMessage());
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
        // Runs on the main thread before the background request, so the dialog covers the whole
        // wait.
        DialogHelper.show2(token.activity, token.activity.getString(R.string.message_title_tip), token.activity.getString(R.string.message_wait_load_data));
    }

}
