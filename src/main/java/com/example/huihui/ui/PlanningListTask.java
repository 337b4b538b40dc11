/*
 * Loads one page of the activity list and merges it into PlanningActivity's adapter. The caller
 * passes the activity type and the page index as two strings, and the request adds the member id
 * and signing key. onPostExecute replaces the list on page 1 and appends on later pages. It rolls
 * pageIndex back when a later page is empty or the server refuses, so the next pull asks for the
 * same page again. It shares dataList, isLastPage, pageIndex and the list views with
 * PlanningActivity.
 */
package com.example.huihui.ui;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取活动数据
 *
 */
final class PlanningListTask extends AsyncTask
{
	PlanningListTask(PlanningActivity planningactivity) {
        planningActivity = planningactivity;
    }
	/**
	 * strings[0] is the activity type and strings[1] the page index. Fewer than two elements
	 * throws, which is caught and gives null.
	 */
	private JSONObject requestActivityList(String... strings) {
        JSONObject json = null;
        try {
            NameValuePair memberParam = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(planningActivity.activity, AppKeys.memberIdKey));
            NameValuePair typeParam = new BasicNameValuePair("activityType", strings[0]);
            NameValuePair pageParam = new BasicNameValuePair("pageIndex", strings[1]);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(planningActivity.activity);
            String response = HttpUtils.request(planningActivity.activity, "http://203.0.113.10:8010/AppService/ActivityAllListTop.ashx", memberParam, typeParam, pageParam, keyParam);
            json = new JSONObject(response);
        } catch (Exception e) {
            // 记录异常
            Log.e(PlanningActivity.TAG, "网络请求失败", e);
        }
        return json;
    }
	@Override
	protected Object doInBackground(Object... params) {
		return requestActivityList((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
        DialogHelper.dismiss();
        boolean callbackStatus = false;
        if (json == null) {
            ToastUtil.show(planningActivity.activity, planningActivity.activity.getString(R.string.message_response_error));
            // Returns early after the toast, so a null response leaves pageIndex and the list
            // state unchanged.
            return;
        }
        try {
            callbackStatus = json.getBoolean("status");
            if (callbackStatus) {
                planningActivity.dataList = json.getJSONArray("ActivityList");
                planningActivity.isLastPage = json.getBoolean("IsLastPage");
                // On the first page, a non-empty result replaces the items and shows the list,
                // while an empty one clears the adapter.
                if (planningActivity.pageIndex == 1) {
                    if (planningActivity.dataList != null && planningActivity.dataList.length() != 0) {
                        planningActivity.listView.setVisibility(View.VISIBLE);
                        planningActivity.noActivityLayout.setVisibility(View.GONE);
                        planningActivity.adapter.setItems(planningActivity.dataList);
                    } else {
                        planningActivity.adapter.clear();
                    }
                } else {
                    if (planningActivity.dataList != null && planningActivity.dataList.length()!=0) {
                        planningActivity.adapter.appendItems(planningActivity.dataList);
                    } else {
                        // An empty later page undoes the increment: a request for page 3 with no
                        // rows leaves pageIndex at 2.
                        planningActivity.pageIndex--;
                    }
                }
                // Pull-to-load and the list are enabled again after every successful reply.
                planningActivity.listView.setPullLoadEnabled(true);
                planningActivity.listView.setEnabled(true);
                // When the server marks this as the last page, an ActivityListLoader is started
                // with the current type and page index.
                if(planningActivity.isLastPage) {
                	new ActivityListLoader(planningActivity, (byte) 0).execute(planningActivity.actType, String.valueOf(planningActivity.pageIndex));
                }
            } else {
                // On refusal only pages past the first are rolled back, so this branch never
                // lowers pageIndex below 1.
                if (planningActivity.pageIndex > 1) {
                    planningActivity.pageIndex--;
                }
                ToastUtil.show(planningActivity.activity, json.getString("msg"));
            }
        } catch (JSONException e) {
            // A JSON error here only prints a trace; the dialog is already closed and no message
            // is shown.
            e.printStackTrace();
        }
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        DialogHelper.show2(planningActivity.activity, planningActivity.activity.getString(R.string.message_title_tip), planningActivity.activity.getString(R.string.message_wait_load_data));
		
	}
    private final PlanningActivity planningActivity;
}
