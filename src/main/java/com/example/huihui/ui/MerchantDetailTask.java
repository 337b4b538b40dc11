/*
 * Loads a merchant's details for the chat screen in the background while a wait dialog is shown.
 * doInBackground sends the member id, a signed key parameter and the merchant shop id from
 * params[0], and parses the JSON reply; any exception becomes null. onPostExecute closes the
 * dialog and shows a toast when the result is null or status is false. On success it stores the
 * Merchant object and its two ids on the activity. Only when sourceFlag is "0" does it also render
 * the merchant info and refresh the adapter.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantDetailTask extends AsyncTask {
    final MctChatActivity activity;

    private MerchantDetailTask(MctChatActivity activity) {
        this.activity = activity;
    }

    MerchantDetailTask(MctChatActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchMerchantDetail((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        DialogHelper.dismiss();
        if (json == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (json.getBoolean("status")) {
                // MerchantGoodsClickListener3 reads merchantId, so until this succeeds it passes
                // whatever the field held before.
                activity.merchantJson = json.getJSONObject("Merchant");
                activity.merchantId = activity.merchantJson.getString("Merchantid");
                activity.merchantMemberId = activity.merchantJson.getString("MemberId");
                // sourceFlag must be non-null here, because only JSONException is caught around
                // this comparison.
                if (activity.sourceFlag.equals("0")) {
                    activity.showMerchantInfo();
                    activity.chatAdapter.refresh();
                    return;
                }
                return;
            }
            ToastUtil.show(activity.activity, json.getString("msg"));
        } catch (JSONException e) {
            ToastUtil.show(activity.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog shown here is the one closed by DialogHelper.dismiss in onPostExecute, so
        // each run pairs one show with one dismiss.
        DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
    }

    private JSONObject fetchMerchantDetail(String... params) {
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            return new JSONObject(HttpUtils.request(activity.activity, "http://203.0.113.10:8010/AppService/MerchantDescription_0.ashx", new BasicNameValuePair("memberid", memberId), SignKeyBuilder.buildKeyParam(activity.activity), new BasicNameValuePair("merchantShopId", params[0])));
        } catch (Exception e) {
            Log.e(MctChatActivity.TAG, "网络请求失败", e);
            return null;
        }
    }
}
