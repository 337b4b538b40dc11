/*
 * Requests an invitation-registration SMS for Register, using MemberInviteId and Phone from
 * owner.registInfo. A true status sets owner.sending, which RegisterSmsClickListener combines with
 * lastTime to block resends for two minutes. In every case either the server msg or an error is
 * shown.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterSmsTask extends AsyncTask {
	final Register owner;
	private Context context;

	RegisterSmsTask(Register activity) {
		super();
		owner = activity;
		context = activity;
	}

	private JSONObject requestInviteSms() {
		JSONObject result = null;
		try {
			BasicNameValuePair memberIdParam = new BasicNameValuePair(
					"MemberInviteId", owner.registInfo.getString("MemberInviteId"));
			BasicNameValuePair phoneParam = new BasicNameValuePair("phone",
					owner.registInfo.getString("Phone"));
			String resp = HttpUtils.request(context,
					"http://203.0.113.10:8010/HuiHuiApple/RegInviteVldSMS.ashx",
					memberIdParam, phoneParam);
			result = new JSONObject(resp);
		} catch (Exception ex) {
			Log.e("Register", "网络请求失败", ex);
			result = null;
		}
		return result;
	}

	protected final Object doInBackground(Object args[]) {
		return requestInviteSms();
	}

	protected final void onPostExecute(Object result) {
		JSONObject root = (JSONObject) result;
		DialogHelper.dismiss();
		if (root == null) {
			ToastUtil.show(context,context.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = root.getBoolean("status");
				if (status) {
					// This task sets sending only on success and never clears it.
					owner.sending = root.getBoolean("status");
					ToastUtil.show(context,root.getString("msg"));
				} else {
				    ToastUtil.show(context,root.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(context,e.getMessage());
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
	}
}
