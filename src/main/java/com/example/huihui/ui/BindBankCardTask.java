/*
 * Submits a bank-account binding for ReceiveMoneyAccount in the background. requestBindCard maps a
 * nine-value String array to named parameters and adds the stored member id and a SignKeyBuilder
 * key parameter. Network and parse failures become null, and onPostExecute reports them with the
 * generic error toast. On success it keeps the returned card id and opens MerchantPicture.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class BindBankCardTask extends AsyncTask {
	final ReceiveMoneyAccount owner;

	BindBankCardTask(ReceiveMoneyAccount activity) {
		owner = activity;
	}

	/**
	 * param needs at least nine entries in this order: category, category name, bank name, bank
	 * code, branch code, branch name, holder name, card number and ID number. A shorter array
	 * throws inside the try and yields null.
	 */
	private JSONObject requestBindCard(String param[]) {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(owner.self,
					AppKeys.memberIdKey);
			
			BasicNameValuePair memberIdParam = new BasicNameValuePair(
					"memberId", memberId);
			NameValuePair buildKeyParam = SignKeyBuilder.buildKeyParam(owner.self);
			BasicNameValuePair accountCategoryParam = new BasicNameValuePair(
					"accountCategory", param[0]);
			BasicNameValuePair accountCategoryNameParam = new BasicNameValuePair(
					"accountCategoryName", param[1]);
			BasicNameValuePair bankNameParam = new BasicNameValuePair(
					"bankName", param[2]);

			BasicNameValuePair bankCodeParam = new BasicNameValuePair(
					"bankCode", param[3]);
			BasicNameValuePair branchCodeParam = new BasicNameValuePair(
					"branchCode", param[4]);
			BasicNameValuePair branchNameParam = new BasicNameValuePair(
					"branchName", param[5]);
			BasicNameValuePair nameParam = new BasicNameValuePair("name",
					param[6]);
			BasicNameValuePair cardNumberParam = new BasicNameValuePair(
					"cardNumber", param[7]);
			BasicNameValuePair iDCardParam = new BasicNameValuePair("iDCard",
					param[8]);

			String resp = HttpUtils.request(owner.self,
					"http://203.0.113.10:8010/HuiHuiApple/MerchantAddStep3.ashx",
					memberIdParam, buildKeyParam, accountCategoryParam,
					accountCategoryNameParam, bankNameParam, bankCodeParam,
					branchCodeParam, branchNameParam, nameParam,
					cardNumberParam, iDCardParam);
			result = new JSONObject(resp);
		} catch (Exception ex) {
			Log.e(ReceiveMoneyAccount.TAG, "网络请求失败", ex);
			result = null;
		}
		return result;

	}

	protected final Object doInBackground(Object param[]) {
		// execute must be given a String[], otherwise this cast throws outside the try.
		return requestBindCard((String[]) param);
	}

	protected final void onPostExecute(Object result) {
		JSONObject root = (JSONObject) result;
		// The progress dialog is dismissed before any outcome is shown.
		DialogHelper.dismiss();
		if (root == null) {
			ToastUtil.show(owner.self,owner.self.getString(R.string.message_response_error));
		} else {
			try {
				boolean rstStatus = root.getBoolean("status");
				if (rstStatus) {
					// The card id is kept on the activity and also passed, together with
					// merchantId, to MerchantPicture as memberBankCardId.
					owner.accountInfo = root.getString("MemberBankCardID");
					BasicNameValuePair merchantIdParam = new BasicNameValuePair(
							"merchantId", owner.merchantId);
					BasicNameValuePair memberBankCardIdParam = new BasicNameValuePair(
							"memberBankCardId", owner.accountInfo);
					ActivityLauncher.startWithParams(owner.self, MerchantPicture.class,
							new NameValuePair[] { merchantIdParam,
									memberBankCardIdParam });
				} else
				    ToastUtil.show(owner.self,root.getString("msg"));
			} catch (JSONException e) {
				// A response that lacks status, MemberBankCardID or msg ends up here and shows the
				// generic error.
				e.printStackTrace();
				ToastUtil.show(owner.self,owner.self.getString(R.string.message_response_error));
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
