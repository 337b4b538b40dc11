/*
 * Background request that submits the finished registration form. onPreExecute opens a wait
 * dialog, doInBackground posts nine fields read from register.registInfo, and onPostExecute closes
 * the dialog and toasts the server's msg, leaving the screen open unless status is true.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterSubmitTask  extends AsyncTask {

	/**
	 * The same object as register, held as an Activity for context calls.
	 */
	private Activity activity;
	final PublicRegister register;

	private RegisterSubmitTask(PublicRegister publicregister) {
		super();
		register = publicregister;
		activity = register;
	}

	/**
	 * The byte argument is ignored; it only picks this package-visible constructor.
	 */
	RegisterSubmitTask(PublicRegister publicregister, byte unused) {
		this(publicregister);
	}

	/**
	 * Every field must already be in registInfo: a missing key throws JSONException before any
	 * request is sent, the catch logs it, and null is returned.
	 */
	private JSONObject postRegistration() {
		JSONObject result = null;
		try {
			BasicNameValuePair realName = new BasicNameValuePair("realName",
					register.registInfo.getString("realName"));
			BasicNameValuePair sex = new BasicNameValuePair("sex",
					register.registInfo.getString("sex"));
			BasicNameValuePair phoneNumber = new BasicNameValuePair(
					"phoneNumber", register.registInfo.getString("phoneNumber"));
			BasicNameValuePair pubInvCode = new BasicNameValuePair(
					"pubInvCode", register.registInfo.getString("pubInvCode"));
			BasicNameValuePair email = new BasicNameValuePair("email", register.registInfo
					.getString("email"));
			BasicNameValuePair nickName = new BasicNameValuePair("nickName",
					register.registInfo.getString("nickName"));
			BasicNameValuePair password = new BasicNameValuePair("password",
					register.registInfo.getString("password"));
			BasicNameValuePair confirmPassword = new BasicNameValuePair(
					"confirmPassword",
					register.registInfo.getString("confirmPassword"));
			BasicNameValuePair smsCode = new BasicNameValuePair("smsCode",
					register.registInfo.getString("smsCode"));

			// pubInvCode is passed first, then the other eight pairs in the order they were built.
			String postParameters = HttpUtils.request(activity,
					"http://203.0.113.10:8010/app/PublicInviteInfoVld_1.ashx", pubInvCode, realName,
					sex, phoneNumber, email, nickName, password,
					confirmPassword, smsCode);
			// The raw reply is logged at warn level before parsing, so a non-JSON body can be seen
			// in the log beside the parse error.
			Log.w("PublicRegister", "resJson" + postParameters);
			result = new JSONObject(postParameters);
		} catch (Exception ex) {
			Log.e("PublicRegister", "网络请求失败", ex);
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return postRegistration();
	}

	@Override
	protected final void onPostExecute(Object data) {
		JSONObject result = (JSONObject) data;
		DialogHelper.dismiss();
		// A null result means the request or parsing failed and is shown as the generic
		// response-error string.
		if (result == null)
			ToastUtil.show(activity,
					activity.getString(R.string.message_response_error));
		else {
			try {
				if (result.getBoolean("status")) {
					ToastUtil.show(activity, result.getString("msg"));
					// On success the steps are: toast, start LoginActivity from the register
					// screen, call ExitApplication's finishAll, then finish the register screen.
					ActivityLauncher.start(register,
							LoginActivity.class);
					ExitApplication.getInstance().finishAll();
					register.finish();
				} else {
					ToastUtil.show(activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper
				.show2(activity,
						activity.getString(R.string.message_title_tip),
						activity.getString(R.string.message_wait_load_data));
	}
}
