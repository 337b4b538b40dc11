/*
 * Loads the member's bank cards for RechargeActivity in the background, requesting list type
 * VerificationSucc. It stores the memberBankCard array in owner.bankList and then calls
 * RechargeActivity.showBankList. The wait dialog shown in onPreExecute is dismissed in
 * onPostExecute on every outcome.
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

final class LoadBankCardsTask extends AsyncTask {
	final RechargeActivity owner;
	/**
	 * The owning activity, held as a Context for preferences, the HTTP call, dialogs and toasts.
	 */
	private Context context;

	LoadBankCardsTask(RechargeActivity activity) {
		super();
		owner = activity;
		context = activity;
	}

	private JSONObject requestBankCards() {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(context,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam = new BasicNameValuePair(
					"memberid", memberId);
			NameValuePair buildKeyParam = SignKeyBuilder.buildKeyParam(context);
			BasicNameValuePair bnkListTypeParam = new BasicNameValuePair(
					"bnkListType", "VerificationSucc");
			String resp = HttpUtils
					.request(context,
							"http://203.0.113.10:8010/HuiHuiApple/BankCarList.ashx",
							memberIdParam, buildKeyParam, bnkListTypeParam);
			result = new JSONObject(resp);
		} catch (Exception ex) {
			Log.e(RechargeActivity.TAG, "网络请求失败", ex);
			result = null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return requestBankCards();
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject root = (JSONObject) result;
		DialogHelper.dismiss();
		if (root == null) {
			ToastUtil.show(context, context.getString(R.string.message_response_error));
		} else {
			try {
				boolean rstStatus = root.getBoolean("status");
				if (rstStatus) {
					// bankList is assigned before showBankList runs, because the pager adapter
					// counts and builds its pages from it.
					owner.bankList = root.getJSONArray("memberBankCard");
					RechargeActivity.showBankList(owner);
				} else
					ToastUtil.show(context, root.getString("msg"));
			} catch (JSONException e) {
				ToastUtil.show(context, e.getMessage());
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
	}
}
