/*
 * Loads the member's cash-back records in the background and fills the rebate list screen.
 * doInBackground ignores its arguments, posts the stored member id and parses the reply.
 * onPostExecute shows the list and hands the array to the adapter when records exist. Otherwise it
 * clears the adapter and shows the empty-state layout. Failures show a toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

/**
 * 加载返现记录
 */
final class FlightRebateListTask extends AsyncTask<Object, Void, JSONObject> {

    /**
     * Screen holding the list view, the empty-state layout and the adapter that this task updates.
     */
    final TongchengFlightBackList backList;

    FlightRebateListTask(TongchengFlightBackList backList) {
        this.backList = backList;
    }

    /**
     * 加载返现记录
     */
    private JSONObject queryRebateList() {
        JSONObject json = null;

        try {
            // The member id comes from stored values under memberIdKey.
            String member = this.backList.readString(AppKeys.memberIdKey);
            NameValuePair memberId = new BasicNameValuePair("memberId", member);

            String url = HttpUtils.request(this.backList.activity, "http://203.0.113.10:8014/Flight/FlightRebateList.ashx", memberId);
            // Despite its name, url holds the response body; non-JSON text throws and is caught,
            // leaving null.
            json = new JSONObject(url);
        } catch (Exception e) {
            Log.e(this.backList.TAG, "网络请求失败", e);
        }
        return json;
    }

    @Override
    protected final JSONObject doInBackground(Object... params) {
        // Takes no parameters, so execute may be called with none.
        return this.queryRebateList();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(
            this.backList.activity,
            this.backList.activity.getString(R.string.message_title_tip),
            this.backList.activity.getString(R.string.message_wait_load_data)
        );
    }

    @Override
    protected final void onPostExecute(JSONObject json) {
        // Closed first so every branch removes the wait dialog.
        DialogHelper.dismiss();

        if (json == null) {
            ToastUtil.show(this.backList.activity, this.backList.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (json.getBoolean("status")) {
                    // A successful reply without flightRebateList throws and shows the exception
                    // message.
                    JSONArray result = json.getJSONArray("flightRebateList");

                    if (result != null && result.length() != 0) {
                        this.backList.listView.setVisibility(View.VISIBLE);
                        this.backList.noOrderLayout.setVisibility(View.GONE);
                        // Records replace the adapter's items; the empty layout is hidden.
                        this.backList.adapter.setItems(result);
                    } else {
                        // With zero records the list is cleared, disabled, pull-loading is turned
                        // off and the empty layout is shown.
                        this.backList.adapter.clear();
                        this.backList.listView.setEnabled(false);
                        this.backList.listView.setPullLoadEnabled(false);
                        this.backList.listView.setVisibility(View.GONE);
                        this.backList.noOrderLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A false status shows the server's msg without touching the list.
                    ToastUtil.show(this.backList.activity, json.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(this.backList.activity, e.getMessage());
            }
        }
    }
}
