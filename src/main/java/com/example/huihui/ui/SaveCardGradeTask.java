/*
 * Saves a VIP card grade from MyCardGradeAdd and, on success, reloads the grade list screen before
 * closing. Five String parameters are sent along with the member id and the signed key pair. On a
 * true status the task toasts the server message, calls loadGrades on gradeAdd.gradeListActivity,
 * and then finishes the add screen. Any other outcome only shows a toast and keeps the form open.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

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

final class SaveCardGradeTask extends AsyncTask {

	final MyCardGradeAdd gradeAdd;

	SaveCardGradeTask(MyCardGradeAdd gradeAdd) {
		this.gradeAdd = gradeAdd;
	}

	/**
	 * params is read by position: 0 is the grade name, 1 the level, 2 the description, 3 the type
	 * and 4 the grade id. Fewer than five elements throws inside the try and yields null, which
	 * shows the generic error.
	 */
	private JSONObject requestSaveGrade(String[] params) {
		String url = "http://203.0.113.10:8010/CardApp/VIPCardGrade.ashx";
		JSONObject result = null;

		try {
			String memberId = UserInfoPrefs.getUserInfo(gradeAdd.activity, AppKeys.memberIdKey);
			String response = HttpUtils.request(gradeAdd.activity, url,
					new NameValuePair[] {
								new BasicNameValuePair("memberid", memberId),
								SignKeyBuilder.buildKeyParam(gradeAdd.activity),
								new BasicNameValuePair("GradeName", params[0]),
								new BasicNameValuePair("GradeLevel", params[1]),
								new BasicNameValuePair("Description", params[2]),
								new BasicNameValuePair("Type", params[3]),
								new BasicNameValuePair("VIPCardGradeID", params[4]) });
			result = new JSONObject(response);
		} catch (Exception exception) {
			Log.e(MyCardGradeAdd.TAG, "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", exception);
			result = null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// The cast requires the caller to pass a String[] at runtime; any other array type throws
		// here rather than inside the try.
		return requestSaveGrade((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject result = (JSONObject)obj;
		Activity activity = gradeAdd.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(gradeAdd.activity,
					gradeAdd.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					ToastUtil.show(gradeAdd.activity, result.getString("msg"));
					// The list reload is started before finish, so MyCardGradeList refetches its
					// grades as this form closes. A false status keeps the form open with the
					// server's message.
					gradeAdd.gradeListActivity.loadGrades();
					gradeAdd.finish();
				} else {
					ToastUtil.show(gradeAdd.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(gradeAdd.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(gradeAdd.activity, gradeAdd.activity.getString(R.string.message_title_tip),
				gradeAdd.activity.getString(R.string.message_wait_load_data));
	}

}
