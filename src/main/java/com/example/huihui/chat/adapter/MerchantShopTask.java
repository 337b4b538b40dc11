/*
 * Loads the current merchant's shop list. A background POST sends the member id and the stored
 * MerchantId with a signing parameter, and on a true status the merchantShopDrpInfo array is
 * handed to the chat adapter's showMerchatPicker. A false status toasts the server's msg, a null
 * reply toasts a generic error, and a missing field toasts the JSON error.
 */
package com.example.huihui.chat.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantShopTask extends AsyncTask {

    final ChatAdapter chatFragment;

    private MerchantShopTask(ChatAdapter chatFragment) {
        this.chatFragment = chatFragment;
    }

    // Package-level entry point; the byte argument is not used.
    MerchantShopTask(ChatAdapter chatFragment, byte ignored) {
        this(chatFragment);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Takes no arguments, and any values passed to execute are ignored, because both ids come
        // from stored user info.
        return requestMerchantShops();
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject result = (JSONObject) o;
        Activity activity = chatFragment.activity;
        // The loading dialog is dismissed before the reply is checked, so it closes on every
        // outcome, including before the picker opens.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(chatFragment.activity, chatFragment.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (result.getBoolean("status")) {
                    JSONArray array = result.getJSONArray("merchantShopDrpInfo");
                    //展开菜单
                    chatFragment.showMerchatPicker(array);
                } else {
                    ToastUtil.show(chatFragment.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(chatFragment.activity, e.getMessage());
            }
        }
    }

    private JSONObject requestMerchantShops() {
        JSONObject result;
        try {
            String memberId = UserInfoPrefs.getUserInfo(chatFragment.activity, AppKeys.memberIdKey);
            // The merchant id is read from stored user info under the literal key MerchantId,
            // unlike the member id, which uses AppKeys.memberIdKey.
            String merchantId = UserInfoPrefs.getUserInfo(chatFragment.activity, "MerchantId");
            BasicNameValuePair nameValueParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair nameValueTime = SignKeyBuilder.buildKeyParam(chatFragment.activity);
            BasicNameValuePair nameValueMerchantId = new BasicNameValuePair("merchantId", merchantId);
            String response = HttpUtils.request(chatFragment.activity, "http://203.0.113.10:8010/HuiHuiApple/MerchantShopDrp.ashx",
                    nameValueParam, nameValueTime, nameValueMerchantId);
            // A reply that is not a JSON object throws here and, like any network error, is logged
            // and returned as null.
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e("msg", "网络请求失败", e);
            result = null;
        }
        return result;
    }
}
