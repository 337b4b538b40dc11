/*
 * Sends a recharge for RechargeActivity with the amount, payment password and SMS code, plus the
 * MemberBankCardId of the card at owner.currentPage in bankList. A wait dialog covers the request.
 * On success the server msg is shown and the activity finishes; otherwise the msg is shown and the
 * form stays open.
 */
package com.example.huihui.ui;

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

final class RechargeTask extends AsyncTask {
	final RechargeActivity owner;
	private RechargeActivity activity;

	RechargeTask(RechargeActivity activity) {
		super();
		owner = activity;
		this.activity = activity;
	}

	/**
	 * param is [amount, password, smsCode]. The card id is also read inside the try, so an
	 * out-of-range currentPage or a missing key returns null, just like a network error.
	 */
	private JSONObject requestRecharge(String param[]) {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity,
					AppKeys.memberIdKey);

			BasicNameValuePair memberIdParam = new BasicNameValuePair(
					"memberId", memberId);
			NameValuePair buildKeyParam = SignKeyBuilder
					.buildKeyParam(activity);
			BasicNameValuePair rechargeAmountParam = new BasicNameValuePair(
					"rechargeAmount", param[0]);
			BasicNameValuePair passwordParam = new BasicNameValuePair(
					"password", param[1]);
			BasicNameValuePair smsCodeParam = new BasicNameValuePair("smsCode",
					param[2]);
			// Uses the card on the selected pager page, e.g. a currentPage of 1 sends the second
			// card's MemberBankCardId.
			BasicNameValuePair memberBankCardIdParam = new BasicNameValuePair(
					"memberBankCardId",
					owner.bankList.getJSONObject(owner.currentPage).getString(
							"MemberBankCardId"));

			String resp = HttpUtils
					.request(activity,
							"http://203.0.113.10:8010/HuiHuiApple/Recharge.ashx",
							memberIdParam, buildKeyParam, rechargeAmountParam,
							passwordParam, smsCodeParam,
							memberBankCardIdParam);
			result = new JSONObject(resp);
		} catch (Exception ex) {
			Log.e(RechargeActivity.TAG, "网络请求失败", ex);
			result = null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return requestRecharge((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject root = (JSONObject) result;
		DialogHelper.dismiss();
		if (root == null) {
			ToastUtil.show(activity,activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = root.getBoolean("status");
				if (status) {
					ToastUtil.show(activity,root.getString("msg"));
					// The screen closes only after the server confirms success.
					activity.finish();
				} else {
					ToastUtil.show(activity,root.getString("msg"));
				}
			} catch (JSONException ex) {
				// Parse errors show the raw exception message and are also logged.
				ToastUtil.show(activity,ex.getMessage());
				Log.e(RechargeActivity.TAG, "解析失败", ex);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_bank));
	}
}
