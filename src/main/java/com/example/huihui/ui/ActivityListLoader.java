/*
 * Loads one page of activity or gathering entries for PlanningActivity and applies it to that
 * screen's list. doInBackground signs the request, posts memberid, activityType and pageIndex, and
 * parses the JSON reply. onPostExecute then runs on the UI thread and does one of four things:
 * shows an error, rolls pageIndex back, shows the empty layout, or feeds entries to the adapter.
 * Every step reads or writes PlanningActivity fields directly.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityListLoader extends
		AsyncTask<String, Integer, JSONObject> {
	final PlanningActivity planning;

	private ActivityListLoader(PlanningActivity planning) {
		this.planning = planning;
	}

	ActivityListLoader(PlanningActivity planning, byte unused) {
		this(planning);
	}

	/**
	 * Expects params[0] as the activity type and params[1] as the page index. Any failure is
	 * logged and yields null, including fewer than two params, a network error or a reply that is
	 * not JSON.
	 */
	private JSONObject requestActivityList(String... params) {
		JSONObject json = null;

		try {
			String memberId = UserInfoPrefs.getUserInfo(
					this.planning.activity, AppKeys.memberIdKey);
			BasicNameValuePair pair1 = new BasicNameValuePair("memberid",
					memberId);
			BasicNameValuePair pair2 = new BasicNameValuePair("activityType",
					params[0]);
			BasicNameValuePair pair3 = new BasicNameValuePair("pageIndex",
					params[1]);
			NameValuePair pair4 = SignKeyBuilder
					.buildKeyParam(this.planning.activity);
			String result = HttpUtils
					.request(this.planning.activity,
							"http://203.0.113.10:8010/App/ActivityAllList_1_0.ashx",
							pair1, pair2, pair3, pair4);
			json = new JSONObject(result);
		} catch (Exception e) {
			Log.e(PlanningActivity.TAG, "网络请求失败", e);
		}

		return json;
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		return requestActivityList(params);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		Activity activity = this.planning.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(this.planning.activity,
					this.planning.activity
							.getString(R.string.message_response_error));
		} else {
			boolean status;
			try {
				status = result.getBoolean("status");
				if (!status) {
					// A refused page is undone: pageIndex 3 becomes 2, while pageIndex 1 stays 1.
					if (this.planning.pageIndex > 1) {
						this.planning.pageIndex--;
					}

					ToastUtil
							.show(this.planning.activity,
									result.getString("msg"));
				} else {
					JSONArray activityList = result.getJSONArray("ActivityList");
					// On the first page an empty reply falls back to dataList. If dataList is also
					// empty, the empty layout is shown with text chosen by whether actType is "0";
					// otherwise dataList is shown alone. Both paths return before pull loading is
					// re-enabled.
					if (this.planning.pageIndex == 1) {
						// 为空或者0
						if (activityList == null || activityList.length() == 0) {
							if (this.planning.dataList == null
									|| this.planning.dataList.length() == 0) {
								this.planning.adapter.clear();
								this.planning.listView.setVisibility(View.GONE);
								this.planning.noActivityLayout
										.setVisibility(View.VISIBLE);
								if (this.planning.actType.equals("0")) {
									this.planning.emptyText.setText("暂无活动");
								} else {
									// 聚会
									this.planning.emptyText.setText("暂无聚会");
								}

								return;
							}

							this.planning.listView.setVisibility(View.VISIBLE);
							this.planning.noActivityLayout.setVisibility(View.GONE);
							this.planning.adapter
									.setItems(this.planning.dataList);
							return;
						} else {
							// A non-empty first page is shown as dataList followed by the new
							// entries.
							this.planning.listView.setVisibility(View.VISIBLE);
							this.planning.noActivityLayout.setVisibility(View.GONE);
							this.planning.adapter
									.setItems(this.planning.dataList);
							this.planning.adapter.appendItems(activityList);
						}
					} else if (activityList == null || activityList.length() == 0) {
						// An empty later page adds nothing and steps pageIndex back, e.g. 4 to 3.
						this.planning.pageIndex--;
					} else {
						this.planning.adapter.appendItems(activityList);
					}

					// Reached only after a non-empty first page or any later page.
					this.planning.listView.setPullLoadEnabled(true);
					this.planning.listView.setEnabled(true);
				}
			} catch (JSONException e) {
				// A missing key only prints the stack trace; if msg is the missing key, pageIndex
				// has already been stepped back.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
