/*
 * Submits an order number for a cash-back application and reports the result on the owning
 * rebate-list screen. onPreExecute shows a wait dialog on the UI thread. doInBackground posts the
 * stored member id and the order number through HttpUtils and parses the reply. onPostExecute
 * closes the dialog, toasts the server message and, on success, reloads the records. Any network
 * or parse failure becomes a null result, which shows a generic error toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

/**
 * 申请返现
 */
final class ApplyFlightRebateTask extends AsyncTask<String, Void, JSONObject> {

    /**
     * Owning screen; it supplies the activity, the stored member id, the log tag and the reload
     * method called after success.
     */
    final TongchengFlightBackList backList;

    ApplyFlightRebateTask(TongchengFlightBackList backList) {
        this.backList = backList;
    }

    /**
     * 申请返现
     */
    private JSONObject applyRebate(String... params) {
        JSONObject json = null;

        try {
            // The member id comes from stored values under memberIdKey and is sent unchanged.
            String member = this.backList.readString(AppKeys.memberIdKey);

            NameValuePair memberId = new BasicNameValuePair("memberId", member);
            // params[0] must hold the order number; executing with no argument throws here, and
            // the catch turns that into a null result.
            NameValuePair orderId = new BasicNameValuePair("orderId", params[0]);

            String response = HttpUtils.request(this.backList.activity, "http://203.0.113.10:8014/Flight/ApplyFlightRebate.ashx", memberId, orderId);

            // A reply that is not a JSON object throws JSONException, which is caught below as
            // well.
            json = new JSONObject(response);
        } catch (Exception e) {
            // Every exception ends here, so onPostExecute receives null instead of an exception.
            Log.e(this.backList.TAG, "网络请求失败", e);
        }
        return json;
    }

    /**
     * 提交申请
     */
    @Override
    protected final JSONObject doInBackground(String... params) {
        return this.applyRebate(params);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.backList.activity, this.backList.activity.getString(R.string.message_title_tip), this.backList.activity.getString(R.string.message_wait_load_data));
    }

    /**
     * 处理申请结果
     */
    @Override
    protected final void onPostExecute(JSONObject json) {
        // The dialog is closed before any branch, so success, failure and error paths all remove
        // it.
        DialogHelper.dismiss();

        if (json == null) {
            ToastUtil.show(this.backList.activity, this.backList.activity.getString(R.string.message_response_error));
        } else {
            try {
                // A missing or non-boolean "status" throws and lands in the catch below.
                if (json.getBoolean("status")) {
                    ToastUtil.show(this.backList.activity, json.getString("msg"));
                    // Only a successful application refreshes the list.
                    this.backList.loadRecords();
                } else {
                    ToastUtil.show(this.backList.activity, json.getString("msg"));
                }
            } catch (JSONException e) {
                // A missing key is reported by showing the exception's own message.
                ToastUtil.show(this.backList.activity, e.getMessage());
            }
        }
    }
}
