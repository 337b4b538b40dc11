/*
 * Changes the login password of the member whose id is stored in user info, and reports the
 * outcome on the ChangePwdActivity that created it. onPreExecute shows a progress dialog.
 * doInBackground reads the old and new passwords from the activity's edit fields and posts them
 * with the member id and the SignKeyBuilder key parameter. onPostExecute closes the dialog and
 * acts on the JSON reply. When the reply's status is true, the new password is stored locally and
 * the activity finishes.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.UserInfoPrefs;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordTask extends AsyncTask {
	
	/**
	 * The worker thread reads the edit fields through this reference, and onPostExecute uses it on
	 * the UI thread to show results and save the password.
	 */
	final ChangePwdActivity activity;
	
	private ChangePasswordTask(final ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}
	
	// The byte parameter only distinguishes this constructor from the private one.
	ChangePasswordTask(final ChangePwdActivity activity, byte flag) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_data));
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return sendChangePwdRequest();
	}
	
	/**
	 * Any failure, such as a network error or a body that is not JSON, is logged and yields null,
	 * which onPostExecute reports as a response error.
	 */
	private JSONObject sendChangePwdRequest() {
		JSONObject retVal = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity, AppKeys.memberIdKey);
			BasicNameValuePair p0 = new BasicNameValuePair("memberId", memberId);
			BasicNameValuePair p1 = new BasicNameValuePair("oriPwd", activity.oldPwdEdit.getText().toString().trim());
			BasicNameValuePair p2 = new BasicNameValuePair("newPwd", activity.newPwdEdit.getText().toString().trim());
			NameValuePair p3 = SignKeyBuilder.buildKeyParam(activity);
			String content = HttpUtils.request(activity, "http://203.0.113.10:8010/AppService/ChangePassword.ashx",
					p0, p1, p2, p3);
			retVal = new JSONObject(content);
		} catch (Exception e) {
			Log.e(ChangePwdActivity.TAG, "网络请求失败", e);
		}
		
		return retVal;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// If the reply lacks a boolean status or a string msg, a JSONException is thrown and only
		// printed, so the user sees no message in that case.
		JSONObject json = (JSONObject) result;
		ChangePwdActivity.dismissProgressDialog();
		if (json == null) {
			activity.showMessage(activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					// The saved value is the trimmed text of the new-password field at completion
					// time, stored under AppKeys.pwdKey.
					activity.saveString(AppKeys.pwdKey, activity.newPwdEdit.getText().toString().trim());
					activity.showMessage(json.getString("msg"));
					activity.finish();
				} else {
					activity.showMessage(json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
