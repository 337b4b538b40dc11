/*
 * Loads one page of an activity's members in the background and applies it to ActivityMembers. The
 * caller executes the task with the activity id and the activity type as strings. onPreExecute
 * shows a wait dialog, and doInBackground posts a signed request and parses the reply as JSON.
 * onPostExecute closes the dialog, then replaces the list for page 1, appends for later pages, or
 * shows the empty layout. On any failure, or on an empty later page, it moves activity.page back
 * by one, so the page counter keeps pointing at the last page that loaded.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import com.example.huihui.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载活动成员列表
 */
final class MembersLoadTask extends AsyncTask {

    final ActivityMembers activity;

    MembersLoadTask(ActivityMembers activity) {
        this.activity = activity;
    }

    /**
     * Returns null on any failure, whether network, missing params or unparseable text;
     * onPostExecute treats null as a response error.
     */
    private JSONObject fetchMembers(String... params) {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            NameValuePair keyPair1 = new BasicNameValuePair("memberid", memberId);
            // params must hold at least two entries: the activity id, then the activity type.
            NameValuePair keyPair2 = new BasicNameValuePair("actId", params[0]);
            NameValuePair keyPair3 = new BasicNameValuePair("actType", params[1]);
            // Adds the signing key param built from the current context.
            NameValuePair keyPair4 = SignKeyBuilder.buildKeyParam(activity.activity);
            String url = "http://203.0.113.10:8010/HuiHuiApple/ActivityMemberList.ashx";
            String urlString = HttpUtils.request(activity.activity, url, keyPair1, keyPair4, keyPair2, keyPair3);
            result = new JSONObject(urlString);
        } catch (Exception e) {
            Log.e("ActivityMembers", "网络请求失败", e);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The varargs array itself is cast, so callers must pass a real String[], as in
        // execute(new String[] {...}); passing loose arguments to this raw task builds an Object[]
        // and the cast fails.
        return fetchMembers((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        Activity activity2 = activity.activity;
        // Closed before any branch, so the wait dialog never stays up, whatever the result.
        DialogHelper.dismiss();
        if (jsonObject == null) {
            // Page 1 is never rolled back below 1.
            if (activity.page > 1) {
                activity.page--;
            }
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else
            try {
                if (jsonObject.getBoolean("status")) {
                    JSONArray orderList = jsonObject.getJSONArray("ActMemberList");
                    // The first page replaces the adapter's data instead of appending to it.
                    if (activity.page == 1) {
                        // An empty first page clears the adapter, hides the list, shows the
                        // no-member layout and returns before pull loading is re-enabled below.
                        if (orderList == null || orderList.length() == 0) {
                            activity.adapter.clear();
                            activity.listView.setEnabled(false);
                            activity.listView.setPullLoadEnabled(false);
                            activity.listView.setVisibility(View.GONE);
                            activity.noMemberLayout.setVisibility(View.VISIBLE);
                            return;
                        }

                        activity.listView.setVisibility(View.VISIBLE);
                        activity.noMemberLayout.setVisibility(View.GONE);

                        activity.adapter.setData(orderList);
                    } else {
                        // An empty later page only undoes the page advance; the rows already shown
                        // stay.
                        if (orderList == null || orderList.length() == 0) {
                            activity.page--;
                        } else {
                            activity.adapter.appendData(orderList);
                        }
                    }
                    // Reached after page 1 with data and after any later page, empty or not, so
                    // pull loading and the list are turned back on.
                    activity.listView.setPullLoadEnabled(true);
                    activity.listView.setEnabled(true);
                } else {
                    // A false "status" shows the server's "msg" text and undoes the page advance.
                    if (activity.page > 1) {
                        activity.page--;
                    }
                    ToastUtil.show(activity.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                if (activity.page > 1) {
                    activity.page--;
                }
                // A malformed reply shows the exception message to the user.
                ToastUtil.show(activity.activity, e.getMessage());
            }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shows the blocking wait dialog that onPostExecute closes with DialogHelper.dismiss().
        DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity
                .getString(R.string.message_wait_load_data));
    }
}
