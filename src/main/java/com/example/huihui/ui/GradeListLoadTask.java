/*
 * Fetches the member's whole VIP card grade list in one request and shows it in MyCardGradeList.
 * There is no paging: the request sends only the member id and the signed key pair. onPostExecute
 * replaces every adapter item, or for an empty list clears the adapter and shows the no-grade
 * layout. A network failure, a parse failure or a false status leaves the current list unchanged
 * and only shows a toast.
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

final class GradeListLoadTask extends AsyncTask {

	final MyCardGradeList gradeList;

	GradeListLoadTask(MyCardGradeList gradeList) {
		this.gradeList = gradeList;
	}

	/**
	 * Takes no parameters. Any exception is logged and mapped to null, which leads to the generic
	 * error message.
	 */
	private JSONObject requestGradeList() {
		String url = "http://203.0.113.10:8010/CardApp/VIPCardGradeList.ashx";
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(gradeList.activity, AppKeys.memberIdKey);
			String response = HttpUtils.request(gradeList.activity, url,new NameValuePair[] { new BasicNameValuePair("memberid", memberId),
					SignKeyBuilder.buildKeyParam(gradeList.activity)});
			result = new JSONObject(response);
		} catch (Exception ex) {
			Log.e("MyCardGradeList", "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", ex);
			result = null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// Any arguments passed to execute are ignored.
		return requestGradeList();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject result = (JSONObject)obj;
		Activity activity = gradeList.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(gradeList.activity,
					gradeList.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					JSONArray grades = result.getJSONArray("GradeList");
					// An empty array also clears the adapter, so rows from an earlier load are not
					// left on screen behind the no-grade layout.
					if (grades == null || grades.length() == 0) {
						gradeList.adapter.clear();
						gradeList.listView.setEnabled(false);
						gradeList.listView.setPullLoadEnabled(false);
						gradeList.listView.setVisibility(View.GONE);
						gradeList.noGradeLayout.setVisibility(View.VISIBLE);
					} else {
						gradeList.listView.setVisibility(View.VISIBLE);
						gradeList.noGradeLayout.setVisibility(View.GONE);
						gradeList.adapter.setItems(grades);
						gradeList.listView.setEnabled(true);
						// Pull-to-load stays off in both branches because the request has no page
						// index, so there is no next page to pull.
						gradeList.listView.setPullLoadEnabled(false);
					}
				} else {
					ToastUtil.show(gradeList.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(gradeList.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(gradeList.activity,
				gradeList.activity.getString(R.string.message_title_tip),
				gradeList.activity.getString(R.string.message_wait_load_data));
	}

}
