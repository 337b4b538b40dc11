/*
 * Sends a delete request for one dynamic off the main thread and applies the answer to
 * DynamicAdapter. doInBackground posts the member id, a sign key parameter and the dynamic id, and
 * parses the reply as JSON. onPostExecute then either rebuilds the adapter's items without the row
 * at its position field, which DeleteClickListener set earlier, or shows the server's msg or an
 * error toast.
 */
package com.example.huihui.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeleteDynamicTask extends AsyncTask {
    final DynamicAdapter outerAdapter;

    DeleteDynamicTask(DynamicAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }

    private JSONObject requestDelete(String... params) {
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.outerAdapter.activity,
                    AppKeys.memberIdKey);
            // Any failure, in the request or in parsing the reply, is logged and reported as null,
            // so onPostExecute shows the generic response-error text.
            return new JSONObject(
                    HttpUtils.request(
                            this.outerAdapter.activity,
                            "http://203.0.113.10:8010/AppSpace/DynamicDelete.ashx",
                            new BasicNameValuePair("memberid", memberId),
                            SignKeyBuilder.buildKeyParam(this.outerAdapter.activity),
                            new BasicNameValuePair("dynamicID", params[0])));
        } catch (Exception e) {
            Log.e(DynamicAdapter.TAG, "网络请求失败", e);
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The raw AsyncTask hands over Object varargs; they are cast to String[] and only the
        // first element is used as the dynamic id.
        return requestDelete((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object _result) {
        JSONObject result = (JSONObject) _result;
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(this.outerAdapter.activity,
                    this.outerAdapter.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            // The list is rebuilt by copying every index except the saved position: with 3 items
            // and position 1, indices 0 and 2 remain, and notifyDataSetChanged redraws the list.
            if (result.getBoolean("status")) {
                int i;
                JSONArray new_items = new JSONArray();
                for (i = 0; i < this.outerAdapter.items.length(); i++) {
                    if (i != this.outerAdapter.position) {
                        new_items.put(this.outerAdapter.items.getJSONObject(i));
                    }
                }
                this.outerAdapter.items = new_items;
                this.outerAdapter.notifyDataSetChanged();
                return;
            }
            // A false status shows the server's msg text; a missing status or msg key shows the
            // exception message instead.
            ToastUtil.show(this.outerAdapter.activity, result.getString("msg"));
        } catch (JSONException e) {
            ToastUtil.show(this.outerAdapter.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
