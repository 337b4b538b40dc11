/*
 * Checks whether the member has any contracted merchant and switches the service-record screen
 * between its no-merchant state and its service list. In the background it posts the member id, a
 * signing key and status "Contracted", then parses the reply as JSON, yielding null on any
 * exception. On the main thread it dismisses the dialog. A non-empty merchantInfo array shows the
 * filter tabs, sets isLoading to true and selects the development tab; an empty array clears the
 * list and shows the no-merchant layout. Both switch click listeners read isLoading later to
 * choose which screen to open.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class MerchantListLoadTask2 extends AsyncTask {
    final ServiceRecordActivity activity;

    private MerchantListLoadTask2(ServiceRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only makes a package-visible constructor available, since
     * the one-argument constructor is private.
     */
    MerchantListLoadTask2(ServiceRecordActivity activity, byte b) {
        this(activity);
    }

    /**
     * 都在子线程执行，不支持更新UI
     */
    private JSONObject requestMerchantList() {
        // Failures from prefs, the request or JSON parsing are all caught below and reported as a
        // null result.
        try {
            String memberId = UserInfoPrefs
                    .getUserInfo(activity.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdParam = new BasicNameValuePair("memberId", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);
            BasicNameValuePair statusIdParam = new BasicNameValuePair("status", "Contracted");

            String url = "http://203.0.113.10:8010/HuiHuiApple/MemberMerchantList_1_0.ashx";
            String result = HttpUtils.request(activity.activity, url,
                    memberIdParam, keyParam, statusIdParam);

            return new JSONObject(result);
        } catch (Exception e) {
            Log.e(ServiceRecordActivity.logTag, "网络请求失败", e);
        }
        // Null makes onPostExecute show the generic response-error toast without touching any
        // layout.
        return null;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return requestMerchantList();
    }

    /**
     * 在主线程执行，可以更新UI
     */
    @Override
    protected final void onPostExecute(Object content) {
        final JSONObject result = (JSONObject) content;
        Activity mActivity = activity.activity;
        // Dismissed before any branch, so the dialog closes whatever the outcome.
        DialogHelper.dismiss();

        if (result == null) {
            ToastUtil.show(activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean requestResult = result.getBoolean("status");
                if (requestResult) {
                    // 成功，获取返回的List内容

                    JSONArray merchantList = result.getJSONArray("merchantInfo");
                    // getJSONArray throws rather than returning null, so a missing merchantInfo
                    // goes to the catch; only an empty array takes this branch.
                    if (merchantList == null || merchantList.length() == 0) {
                        activity.adapter.clear();
                        activity.listView.setVisibility(View.GONE);

                        activity.noServiceLayout.setVisibility(View.GONE);
                        activity.noMerchantLayout.setVisibility(View.VISIBLE);
                        activity.filterGroup.setVisibility(View.GONE);
                        // With isLoading false, both switch click listeners open
                        // MerchantRecordActivity instead of ServiceBaseInfo, which matches the 完善
                        // button label.
                        activity.isLoading = false;
                        activity.addServiceButton.setText("完善");
                    } else {
                        activity.filterGroup.setVisibility(View.VISIBLE);
                        // With at least one merchant the button shows 发布, and the switch listeners
                        // open ServiceBaseInfo.
                        activity.isLoading = true;
                        activity.addServiceButton.setText("发布");
                        // No list data is touched in this branch; the task hands over to the
                        // activity's selectDevelopmentTab.
                        activity.selectDevelopmentTab();
                    }
                } else {
                    // With status false only the server's msg is shown, and the layouts and
                    // isLoading keep their previous state.
                    ToastUtil.show(activity.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                // A parse error shows the generic response-error string, unlike CloudMenuListTask,
                // which shows the exception message.
                e.printStackTrace();
                ToastUtil.show(activity.activity,
                        activity.activity.getString(R.string.message_response_error));
            }

        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

    }

}
