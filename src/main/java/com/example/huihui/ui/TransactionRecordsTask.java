/*
 * Loads one page of the member's records for PaymentRecordActivity. Callers pass the record type
 * and page index. doInBackground posts them with the member id and signed key, and onPostExecute
 * replaces the rows for page 1 or appends rows for later pages. activity.page is shared with the
 * activity and steps back by one whenever a later page fails or comes back empty, so it stays on
 * the last page that loaded.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TransactionRecordsTask extends AsyncTask {
    final PaymentRecordActivity activity;

    TransactionRecordsTask(PaymentRecordActivity activity) {
        this.activity = activity;
    }


    /**
     * params[0] is the tradOpt value and params[1] the page index as a string. On any failure the
     * error is logged under PaymentRecordActivity.TAG and null is returned.
     */
    private JSONObject requestTransactionRecords(String... params) {
        JSONObject json = null;
        try {
            String memberid = UserInfoPrefs.getUserInfo(
                    activity.context, AppKeys.memberIdKey);
            NameValuePair paramMemberId = new BasicNameValuePair(
                    "memberid", memberid);
            NameValuePair paramTradOpt = new BasicNameValuePair(
                    "tradOpt", params[0]);
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(activity.context);
            NameValuePair paramPageIndex = new BasicNameValuePair(
                    "pageIndex", params[1]);
            String jsonStr = HttpUtils.request(
                    activity.context, "http://203.0.113.10:8010/HuiHuiApple/TransactionRecords.ashx",
                    paramMemberId, paramTradOpt, paramKey, paramPageIndex);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            Log.e(PaymentRecordActivity.TAG, "网络请求失败", e);
        }
        return json;
    }

    protected Object doInBackground(Object... params) {
        return requestTransactionRecords((String[]) params);
    }

    protected void onPostExecute(Object result) {

        JSONObject json = (JSONObject) result;
        DialogHelper.dismiss();
        if (json == null) {
            // Page 1 is never stepped back, so page cannot fall below 1. For example, a failed
            // page 3 leaves page at 2.
            if (activity.page > 1) {
                activity.page--;
            }
            ToastUtil.show(activity.context, activity.context.getString(R.string.message_response_error));
        } else {
            try {
                if (json.getBoolean("status")) {

                    JSONArray transactionRecords = json.getJSONArray("transactionRecords");

                    if (activity.page == 1) {
                        // An empty first page clears the old rows, hides and disables the list and
                        // pull-to-load, and shows emptyText. The early return skips the
                        // re-enabling below.
                        if (transactionRecords == null || transactionRecords.length() == 0) {
                            activity.recordAdapter.clear();
                            activity.recordList.setEnabled(false);
                            activity.recordList.setPullLoadEnabled(false);
                            activity.recordList.setVisibility(View.GONE);
                            activity.emptyText.setVisibility(View.VISIBLE);
                            return;
                        }
                        activity.recordList.setVisibility(View.VISIBLE);
                        activity.emptyText.setVisibility(View.GONE);
                        // Page 1 replaces the adapter's rows through setItems, while later pages
                        // add to them through appendItems.
                        activity.recordAdapter.setItems(transactionRecords);
                    } else {
                        if (transactionRecords == null || transactionRecords.length() == 0) {
                            // An empty later page leaves the loaded rows in place and steps page
                            // back, so an empty page 4 leaves page at 3.
                            activity.page--;
                        } else {
                            activity.recordAdapter.appendItems(transactionRecords);
                        }
                    }
                    // The list is re-enabled here because an earlier empty first page may have
                    // disabled it and pull-to-load.
                    activity.recordList.setPullLoadEnabled(true);
                    activity.recordList.setEnabled(true);

                } else {
                    // A refused later page steps back the same way as a failed request.
                    if (activity.page > 1) {
                        activity.page--;
                    }
                    ToastUtil.show(activity.context, json.getString("msg"));
                }
            } catch (JSONException e) {
                // A malformed reply is only printed; page is not stepped back and no toast is
                // shown.
                e.printStackTrace();
            }

        }

    }

    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(activity.context, activity.context.getString(R.string.message_title_tip),
                activity.context.getString(R.string.message_wait_load_data));
    }

}
