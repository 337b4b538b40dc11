/*
 * Loads a member's account history from the server in the background and shows it in
 * ActivityAccountHis. onPreExecute opens a wait dialog on the UI thread. doInBackground then posts
 * the logged-in member ID, the target member ID from args[0] and a signing key pair. onPostExecute
 * closes the dialog and either fills the list, shows the empty layout or toasts a message. The
 * parsed records are stored in the activity's historyArray before historyAdapter is attached and
 * notified.
 */
package com.example.huihui.ui;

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
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AccountHistoryTask extends AsyncTask {

	final ActivityAccountHis activity;
	
	private AccountHistoryTask(ActivityAccountHis activity) {
		this.activity = activity;
	}

	AccountHistoryTask(ActivityAccountHis accountHis, byte accounthistorytask) {
		this(accountHis);
	}

	// 网络请求
	private JSONObject requestAccountHistory(String... args) {
		// Stays null when any step below throws, and onPostExecute turns null into the generic
		// response-error toast.
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("MemberID", memberId));
			// args[0] must exist; an empty argument array throws here, is caught below and ends in
			// the null-result path.
			pairs.add(new BasicNameValuePair("xMemberID", args[0]));
			pairs.add(SignKeyBuilder.buildKeyParam(activity.activity));
			String url = "http://203.0.113.10:8010/HuiHuiApple/VIPCardMemberZHHistory.ashx";

			String response = HttpUtils.request(activity.activity, url,
					pairs.toArray(new NameValuePair[] {}));
			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e(ActivityAccountHis.TAG, "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... args) {
		// The cast succeeds only when execute was handed a String[] itself; a plain Object[]
		// varargs array would throw ClassCastException.
		return requestAccountHistory((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject object = (JSONObject) result;
		// 关闭加载对话框
		DialogHelper.dismiss();
		if (object == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			// 收到响应
			try {
				// getBoolean throws JSONException when status is missing or not a boolean value,
				// which ends in the error-text toast below.
				if (object.getBoolean("status")) {
					activity.historyArray = object.getJSONArray("RecordList");
					// A zero-length RecordList hides the list and shows the empty layout instead.
					if (activity.historyArray != null
							&& activity.historyArray.length() != 0) {
						activity.listView.setVisibility(View.VISIBLE);
						activity.emptyLayout.setVisibility(View.GONE);
						activity.listView.setAdapter(activity.historyAdapter);
						activity.historyAdapter.notifyDataSetChanged();
					} else {
						activity.listView.setVisibility(View.GONE);
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}

				} else {
					ToastUtil.show(activity.activity, object.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity
				.getString(R.string.message_title_tip), activity.activity
				.getString(R.string.message_wait_load_data));
	}
}
