/*
 * Fetches the signed-in member's account balance for the MerchantBuyPay screen. doInBackground
 * posts the member id, signing key and first execute argument, and on success onPostExecute reads
 * memberBalanceInfo.Balance and writes it to memberBalanceView with two decimals. A failed reply
 * toasts the server's msg instead.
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

final class MemberBalanceTask2 extends AsyncTask<String, Integer, JSONObject> {
	
	final MerchantBuyPay pay;

	MemberBalanceTask2(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestMemberBalance(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		// Null comes back when the request or the JSON parse threw inside requestMemberBalance.
		if (result == null) {
			ToastUtil.show(pay.context,
					pay.context.getString(R.string.message_response_error));
			return;
		}
		try {
			// A missing status, memberBalanceInfo or Balance key raises JSONException, which is
			// caught below and its message toasted.
			if (result.getBoolean("status")) {
			    	JSONObject resultData = result
					.getJSONObject("memberBalanceInfo");
			    	// Balance arrives as a string; for example "12.5" is parsed to 12.5 and shown
			    	// as 余额:12.50.
			    	double balance = Double.parseDouble(resultData.getString("Balance"));
			    	pay.memberBalanceView.setText("余额:" + String.format("%.2f", balance));
			} else {
				ToastUtil.show(pay.context,
						result.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(pay.context, e.getMessage());
		}
	}

	private JSONObject requestMemberBalance(String[] params) {
		 JSONObject result = null;
		 try {
	            String memberId = UserInfoPrefs.getUserInfo(pay.context, AppKeys.memberIdKey);
	            NameValuePair pairMemberId = new BasicNameValuePair("memberid", memberId);
	            NameValuePair pairKey = SignKeyBuilder.buildKeyParam(pay.context);
	            NameValuePair param = new BasicNameValuePair("ordIds", params[0]);
	            String jsonStr = HttpUtils.request(pay.context,
	                    "http://203.0.113.10:8010/HuiHuiApple/MemberBalance.ashx",
	                    pairMemberId, param, pairKey);
	            result = new JSONObject(jsonStr);
	        } catch (Exception err) {
	            Log.e("MerchantBuyPay", "网络请求失败", err);
	        }
        // Returns null on any exception, so onPostExecute shows the generic response-error toast.
        return result;
	}

}
