/*
 * Loads one page of the member's service records for one status and updates the service-record
 * screen's list. execute takes two strings, the page index and the status, which are posted with
 * the member id and a signing key; the reply is parsed as JSON, or null on any exception. Page 1
 * replaces the adapter contents or shows the no-service layout, and later pages append. The task
 * rolls back the activity's page counter when a request fails or a later page comes back empty, so
 * the counter keeps pointing at the last page that loaded.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 网络请求，获取服务列表
 *
 */
final class ServiceListLoadTask extends AsyncTask {
    final ServiceRecordActivity activity;

    private ServiceListLoadTask(ServiceRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only exposes a package-visible constructor.
     */
    ServiceListLoadTask(ServiceRecordActivity activity, byte b) {
        this(activity);
    }

    /**
     * 都在子线程执行，不支持更新UI
     */
    private JSONObject requestServiceList(String... params) {
        try {
            String memberId = UserInfoPrefs
                    .getUserInfo(activity.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdParam = new BasicNameValuePair(
                    "memberId", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);
            BasicNameValuePair pageParam = new BasicNameValuePair(
                    "pageIndex", params[0]);

            BasicNameValuePair statusParam = new BasicNameValuePair(
                    "status", params[1]);

            String url = "http://203.0.113.10:8010/HuiHuiApple/MemberServiceList_1_0.ashx";
            String result = HttpUtils.request(activity.activity, url, memberIdParam,
                    keyParam, pageParam, statusParam);

            return new JSONObject(result);
        } catch (Exception e) {
            Log.e(ServiceRecordActivity.logTag, "网络请求失败", e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast requires execute to be called with a String[]. params[0] is pageIndex and
        // params[1] is status; with fewer than two elements the request throws inside the try and
        // yields null.
        return requestServiceList((String[]) params);
    }

    /**
     * 在主线程执行，可以更新UI
     */
    @Override
    protected final void onPostExecute(Object content) {
        final JSONObject result = (JSONObject) content;
        Activity mActivity = activity.activity;
        DialogHelper.dismiss();

        if (result == null) {
            // On failure a page above 1 is rolled back, for example page 3 becomes 2; page 1 stays
            // 1.
            if (activity.page > 1) {
                activity.page -= 1;
            }
            ToastUtil.show(activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (status) {
                    // recordArray is overwritten with this page only, not the accumulated list.
                    activity.recordArray = result.getJSONArray("memberSerivceInfo");

                    if (activity.page == 1) {
                        if (activity.recordArray == null || activity.recordArray.length() == 0) {
                            activity.adapter.clear();

                            activity.listView.setVisibility(View.GONE);
                            activity.noMerchantLayout.setVisibility(View.GONE);
                            activity.noServiceLayout.setVisibility(View.VISIBLE);
                            // Returning early skips enabling pull-to-load below, so an empty first
                            // page leaves the list's pull state as it was.
                            return;
                        } else {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.noServiceLayout.setVisibility(View.GONE);

                            activity.noMerchantLayout.setVisibility(View.GONE);
                            activity.adapter.setItems(activity.recordArray);
                        }
                    } else {
                        if (activity.recordArray != null && activity.recordArray.length() != 0) {
                            activity.adapter.appendItems(activity.recordArray);
                        } else {
                            // An empty later page means no more data, so the counter drops back,
                            // for example from 4 to 3.
                            activity.page -= 1;
                        }
                    }
                    // Reached after any successful page, including an empty later page.
                    activity.listView.setPullLoadEnabled(true);
                    activity.listView.setEnabled(true);
                } else {
                    // status false also rolls back pages above 1 before showing the server's msg.
                    if (activity.page > 1) {
                        activity.page -= 1;
                    }
                    ToastUtil.show(activity.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                // A parse error only prints the trace: no toast is shown and the page counter is
                // not rolled back.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // This loading dialog is the one that onPostExecute dismisses on every outcome.
        DialogHelper
                .show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
                        activity.activity.getString(R.string.message_wait_load_data));
    }

}
