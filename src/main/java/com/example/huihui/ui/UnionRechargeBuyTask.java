/*
 * Prepares a recharge purchase and hands it to the payment plugin. A bank-loading wait dialog is
 * shown, doInBackground posts the member id, signing key, amount and order id, and on success
 * onPostExecute reads respXml and tranEnvironment. tranEnvironment sets the screen's testMode
 * before launchUnionPayPlugin is called with the XML, so the flag is in place first. A failure
 * reply only toasts the server's msg.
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

final class UnionRechargeBuyTask extends AsyncTask<String, Integer, JSONObject> {
	
	final MerchantBuyPay pay;

	UnionRechargeBuyTask(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(pay.context, pay.context
				.getString(R.string.message_title_tip), pay.context
				.getString(R.string.message_wait_load_bank));
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestUnionRecharge(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(pay.context,
					pay.context.getString(R.string.message_response_error));
			return;
		}
		try {
			if (result.getBoolean("status")) {
				ToastUtil.show(pay.context,
				        result.getString("msg"));
				// respXml is read before tranEnvironment, and a reply missing either key aborts
				// the launch through JSONException, after the msg toast has already shown.
				final String xml = result.getString("respXml");			
			    String testTag = result.getString("tranEnvironment");
			    // Only 0 and 1 are recognised; any other value leaves testMode at its previous
			    // value.
			    if(testTag.equals("0"))pay.testMode = false;
			    else if(testTag.equals("1"))pay.testMode = true;
			    pay.launchUnionPayPlugin(pay.context, xml);
			} else {
				ToastUtil.show(pay.context,
						result.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(pay.context, e.getMessage());
			Log.e("MerchantBuyPay", "解析失败", e);
		}
	}

	private JSONObject requestUnionRecharge(String[] params) {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(pay.context, AppKeys.memberIdKey);
            // This request names the member field memberId, while the other tasks here send
            // lowercase memberid.
            NameValuePair pairMemberId = new BasicNameValuePair("memberId", memberId);
            NameValuePair pairKey = SignKeyBuilder.buildKeyParam(pay.context);
            // params[0] is the amount and params[1] the order id, so execute must pass them in
            // that order or the caught exception yields null.
            NameValuePair param = new BasicNameValuePair("amount", params[0]);
            NameValuePair orderId = new BasicNameValuePair("ordersId", params[1]);
            String jsonStr = HttpUtils.request(pay.context,
                    "http://203.0.113.10:8010/HuiHuiApple/UnionMobileRechargeBuy.ashx",
                    pairMemberId, pairKey, param, orderId);
            result = new JSONObject(jsonStr);
        } catch (Exception err) {
            Log.e("MerchantBuyPay", "网络请求失败", err);
        }
        return result;
    }

}
