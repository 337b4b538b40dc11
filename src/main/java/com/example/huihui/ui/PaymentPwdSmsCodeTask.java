/*
 * Asks the server to send an SMS code for changing the stored member's payment password. The
 * request carries only the member id and the SignKeyBuilder key parameter. When the reply's status
 * is true, ChangePaymentPwd.smsSent is set so the screen knows a code was issued. Every path ends
 * with a toast showing either the server's msg or an error text.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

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

final class PaymentPwdSmsCodeTask extends AsyncTask {
	
	final ChangePaymentPwd activity;
	/**
	 * Refers to the same object as activity, typed as a Context and used for the dialog, toasts,
	 * resources and the request.
	 */
	private Context context;
	
	private PaymentPwdSmsCodeTask(final ChangePaymentPwd activity) {
		super();
		this.activity = activity;
		this.context = activity;
	}
	
	// The byte parameter only distinguishes this constructor from the private one.
	PaymentPwdSmsCodeTask(final ChangePaymentPwd activity, byte flag) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return requestSmsCode();
	}

	private JSONObject requestSmsCode() {
		JSONObject retVal = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(context, AppKeys.memberIdKey);
			BasicNameValuePair p0 = new BasicNameValuePair("memberid", memberId);
			NameValuePair p1 = SignKeyBuilder.buildKeyParam(context);
			String content = HttpUtils.request(context,
					"http://203.0.113.10:8010/AppService/ChangePayPasswordSendSmsCode.ashx", p0, p1);
			retVal = new JSONObject(content);
		} catch (Exception e) {
			// Any failure makes the task return null, which shows the generic response-error
			// toast.
			Log.e(ChangePaymentPwd.TAG, "网络请求失败", e);
		}
		
		return retVal;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(context, context.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					// status is already true inside this branch, so smsSent is only ever set to
					// true here; a failed send keeps its previous value.
					activity.smsSent = json.getBoolean("status");
					ToastUtil.show(context, json.getString("msg"));
				} else {
					ToastUtil.show(context, json.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(context, e.getMessage());
			}
		}
	}

}
