/*
 * Asks the server for the member's payment-safety state and routes the user on from RechargeType.
 * A true status branches on owner.realAuStatus: the valid value opens RechargeActivity, the
 * not-certified value opens RealAccountActivity, and any other value opens
 * RealAccountStatusActivity. A false status opens SecuritySetting and shows the server's msg.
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

final class PaymentSafetyCheckTask extends AsyncTask {
	final RechargeType owner;

	PaymentSafetyCheckTask(RechargeType activity) {
		super();
		owner = activity;
	}

	private JSONObject requestSafetyCheck() {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(owner.self,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam = new BasicNameValuePair(
					"memberid", memberId);
			NameValuePair buildKeyParam = SignKeyBuilder.buildKeyParam(owner.self);
			// Only the member id and the key parameter are sent, so the answer depends on
			// server-side state alone.
			String resp = HttpUtils
					.request(owner.self,
							"http://203.0.113.10:8010/HuiHuiApple/PaymentSafetyTesting.ashx",
							memberIdParam, buildKeyParam);
			result = new JSONObject(resp);
		} catch (Exception ex) {
			Log.e(RechargeType.TAG, "网络请求失败", ex);
			result = null;
		}
		return result;
	}

	protected final Object doInBackground(Object params[]) {
		return requestSafetyCheck();
	}

	protected final void onPostExecute(Object result) {
		JSONObject root = (JSONObject) result;
		DialogHelper.dismiss();
		// null means the request or the JSON parse failed in the background.
		if (root == null) {
			ToastUtil.show(owner.self,owner.self.getString(R.string.message_response_error));
		} else {
			try {
				boolean rstStatus = root.getBoolean("status");
				if (rstStatus) {
					// The constant is the receiver of equals, so a null realAuStatus falls through
					// to RealAccountStatusActivity rather than throwing.
					if (AppKeys.validKey.equals(owner.realAuStatus)) {
						ActivityLauncher.startWithParams(owner.self,RechargeActivity.class, new NameValuePair[0]);
					} else {
						if (AppKeys.notCertifiedKey.equals(owner.realAuStatus)) {
							ActivityLauncher.startWithParams(owner.self,RealAccountActivity.class,new NameValuePair[0]);
						}else{
							ActivityLauncher.startWithParams(owner.self,RealAccountStatusActivity.class,new NameValuePair[0]);
							
						}
					}
				} else {
					ActivityLauncher.startWithParams(owner.self,SecuritySetting.class,new NameValuePair[0]);
					ToastUtil.show(owner.self,root.getString("msg"));
				}
			} catch (JSONException ex) {
				// A missing status or msg key shows the parser's own message instead of the
				// generic error.
				ToastUtil.show(owner.self,ex.getMessage());
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(owner.self, owner.self.getString(R.string.message_title_tip), owner.self.getString(R.string.message_wait_load_data));
	}
}
