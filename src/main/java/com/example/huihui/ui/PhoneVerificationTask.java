/*
 * Background request that asks the server to send an SMS code to one phone number. A wait dialog
 * opens before the call and closes after it, and the parsed JSON reply decides which message is
 * toasted.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneVerificationTask extends
		AsyncTask {

	final PublicRegister register;
	private Context context;

	private PhoneVerificationTask(PublicRegister publicregister) {
		super();
		register = publicregister;
		// The register screen is also the Context used for the request, string lookups and toasts.
		context = register;
	}

	/**
	 * The byte argument is ignored; it only picks this package-visible constructor over the
	 * private one.
	 */
	PhoneVerificationTask(PublicRegister publicregister, byte unused) {
		this(publicregister);
	}

	/**
	 * args[0] is the phone number; any failure, network or JSON parsing, is logged and yields
	 * null.
	 */
	private JSONObject postPhoneVerification(String... args) {
		JSONObject result = null;
		try {
			BasicNameValuePair phoneParam = new BasicNameValuePair("phone",
					args[0]);
			String responseStr = HttpUtils.request(context,
					"http://203.0.113.10:8010/app/PublicInviteSMSVld.ashx", phoneParam);
			result = new JSONObject(responseStr);
		} catch (Exception ex) {
			Log.e("PublicRegister", "网络请求失败", ex);
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return postPhoneVerification((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object response) {
		JSONObject result = (JSONObject) response;
		DialogHelper.dismiss();
		if (result == null)
			ToastUtil.show(context,
					context.getString(R.string.message_response_error));
		else {
			try {
				// Only a true status sets isRegistering, which SendSmsClickListener checks to
				// block a repeat request within two minutes; a false status leaves the previous
				// value in place.
				if (result.getBoolean("status")) {
					register.isRegistering = result.getBoolean("status");
					ToastUtil.show(context,
							result.getString("msg"));
				} else {
					ToastUtil.show(context,
							result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(context,
						e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper
				.show2(context,
						context.getString(R.string.message_title_tip),
						context.getString(R.string.message_wait_load_data));
	}
}
