/*
 * Confirms a VIP card payment on the server. It shows a wait dialog, then posts the member id, a
 * signature parameter and the card transaction record id from a worker thread. On the main thread
 * it closes the dialog and toasts the result. The card dialog starts it with one string.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 确认VIP会员卡支付任务
 *
 */
final class ConfirmVipCardPayTask extends AsyncTask<String, Integer, Object> {

	/**
	 * All context needs, such as preferences, signing, strings and toasts, are met through
	 * activity.context.
	 */
	private final MainActivity activity;

	ConfirmVipCardPayTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {  
		super.onPreExecute();  
		// The static DialogHelper holds the wait dialog; onPostExecute dismisses it whatever the
		// result.
		DialogHelper.show2(activity.context, activity.context.getString(R.string.message_title_tip), 
				activity.context.getString(R.string.message_wait_load_data));
	}

	@Override
	protected Object doInBackground(String... params) { 
		// Executes off the main thread; its return value is handed to onPostExecute.
		return requestConfirmVipCardPay(params);
	}

	/* 请求服务器 */
	private JSONObject requestConfirmVipCardPay(String... params) {

		// Remains null when the request, the parameter read or the JSON parse throws.
		JSONObject resultObj = null;

		try {
			final String userid = UserInfoPrefs.getUserInfo(activity.context,AppKeys.memberIdKey);
			final NameValuePair _userId = new BasicNameValuePair("memberid", userid);
			// params[0] is required; an empty execute call throws inside the try and yields a null
			// result.
			final NameValuePair _cardId = new BasicNameValuePair("cardTranRcdsID",params[0]);
			final NameValuePair _signKey = SignKeyBuilder.buildKeyParam(activity.context);
			String json = HttpUtils.request(activity.context, "http://203.0.113.77:8010/HuiHuiApple/ConfirmVIPCardPay.ashx",_userId, _signKey,_cardId);
			resultObj = new JSONObject(json);
		} catch (Exception e) {
			Log.e(MainActivity.logTag, "网络请求失败", e);
		} 

		return resultObj;
	}

	@Override
	protected void onPostExecute(Object result) { 
		final JSONObject jsonObject = (JSONObject) result;
		// Dismissing first means the wait dialog closes on null results and JSON errors as well.
		DialogHelper.dismiss();

		if (jsonObject == null) {
			// A null result shows the generic response-error string.
			ToastUtil.show(activity.context, activity.context.getString(R.string.message_response_error));
		} else {
			try { 
				// A missing status or msg key throws JSONException, and its message becomes the
				// toast.
				if (jsonObject.getBoolean("status")) { 
					
					 //成功与否完全由服务器端来提示，不做任何其余提示语
					ToastUtil.show(activity.context, jsonObject.getString("msg"));
					
				} else {
					ToastUtil.show(activity.context, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.context, e.getMessage());
			}
		}
	} 
}
