/*
 * Loads one page of service evaluations for a GoodsEvaluateRecord screen off the main thread and
 * feeds the result into its adapter and pull-to-load list. onPreExecute shows a wait dialog.
 * doInBackground posts the member id, a signing key, the page index and the service id to the
 * evaluation-list endpoint and parses the reply. onPostExecute dismisses the dialog and updates
 * the record. record.pageIndex is read here but never advanced; on each failure for a page above 1
 * it is stepped back by one.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EvaluateLoadTask extends AsyncTask {
    final GoodsEvaluateRecord record;

    private EvaluateLoadTask(GoodsEvaluateRecord record) {
        this.record = record;
    }

    EvaluateLoadTask(GoodsEvaluateRecord record, byte b) {
        this(record);
    }

    /**
     * Expects params[0] to be the service id and params[1] the page index, both as strings. Fewer
     * than two values throw inside the try block and end as a null result.
     */
    private JSONObject getCommentsList(String... params) {
        NameValuePair param;
        NameValuePair keyParam;
        NameValuePair pageParam;
        NameValuePair serviceParam;
        JSONObject json = null;
        String jsonStr;
        try {
            String memberId = UserInfoPrefs.getUserInfo(record.activity, AppKeys.memberIdKey);
            param = new BasicNameValuePair("memberid", memberId);
            serviceParam = new BasicNameValuePair("serviceId", params[0]);
            keyParam = SignKeyBuilder.buildKeyParam(record.activity);
            pageParam = new BasicNameValuePair("pageIndex", params[1]);
            // Any network, signing or JSON parse failure is logged and leaves json null, which
            // onPostExecute treats as a response error.
            jsonStr = HttpUtils.request(record.activity, "http://203.0.113.10:8010/AppService/ServiceEvaluateList.ashx", param, keyParam, pageParam, serviceParam);
            json = new JSONObject(jsonStr);
        } catch(Exception e) {
            Log.e("GoodsEvaluateRecord", "网络请求失败", e);
        }

        return json;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        return getCommentsList((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONArray list;
        JSONObject response = (JSONObject) result;
        Activity activity = record.activity;
        // The dialog is dismissed before any check, so every exit path below closes it.
        DialogHelper.dismiss();
        if (response == null) {
            // Steps the page back so a retry asks for the same page. It never goes below 1.
            if (record.pageIndex > 1) {
                record.pageIndex--;
            }
            ToastUtil.show(record.activity, record.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            boolean status = response.getBoolean("status");
            if (status) {
                list = response.getJSONArray("svcEvaluate");

                // Page 1 replaces the adapter contents. An empty first page clears the adapter,
                // disables the list and pull-load, and swaps in the no-evaluation layout. It then
                // returns early, skipping the re-enabling below.
                if (record.pageIndex == 1) {
                    if (list == null || list.length() == 0) {
                        record.adapter.clear();

                        record.listView.setEnabled(false);
                        record.listView.setPullLoadEnabled(false);

                        record.listView.setVisibility(View.GONE);
                        record.noEvaluateLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    
                    record.listView.setVisibility(View.VISIBLE);
                    record.noEvaluateLayout.setVisibility(View.GONE);
                    record.adapter.setItems(list);
                } else {
                    // An empty later page means nothing more to load. The index steps back, the
                    // existing items stay, and pull-load stays enabled.
                    if (list == null || list.length() == 0) {
                        record.pageIndex--;
                    } else {
                        record.adapter.appendItems(list);
                    }
                }
                
                // Runs after every successful non-empty first page or any later page, undoing the
                // disabled state an earlier empty first page may have left.
                record.listView.setPullLoadEnabled(true);
                record.listView.setEnabled(true);
            } else {
                // status false is a refusal from the server. Its msg text is shown after the page
                // index steps back.
                if (record.pageIndex > 1) {
                    record.pageIndex--;
                }
                String msg = response.getString("msg");
                ToastUtil.show(record.activity, msg);
            }
        } catch (JSONException e) {
            // A missing "status", "svcEvaluate" or "msg" key lands here. It also steps the page
            // back and toasts the exception message.
            if (record.pageIndex > 1) {
                record.pageIndex--;
            }
            ToastUtil.show(record.activity, e.getMessage());
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
        // Runs on the main thread before doInBackground, so the wait dialog is visible for the
        // whole request.
        DialogHelper.show2(record.activity, record.activity.getString(R.string.message_title_tip), record.activity.getString(R.string.message_wait_load_data));
    }
}
