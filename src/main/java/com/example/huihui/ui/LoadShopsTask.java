/*
 * Fetches the merchant's shop list and hands it to the shop-selection screen. onPreExecute shows a
 * wait dialog, doInBackground performs the signed request off the UI thread, and onPostExecute
 * dismisses the dialog and either starts the selection screen for a result or shows a toast. Any
 * request or parse failure becomes a null result, so the UI step has a single failure check.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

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

/**
 * 发布会员卡-获取商户门店任务
 * @see {@link PublishVIPCard}
 */
final class LoadShopsTask extends AsyncTask {

	final PublishVIPCard card;
	
	LoadShopsTask(final PublishVIPCard card) {
		this.card = card;
	}
	
	/**
	 * 请求根据商户标识查询商户门店详情
	 * @return 请求响应
	 */
	private JSONObject requestShops() {
		JSONObject result = null;
		try {
			// Both identifiers come from the stored user info of the card screen's activity; the
			// signature parameter is built from the same context.
			String memberId = UserInfoPrefs.getUserInfo(card.activity, AppKeys.memberIdKey);
			String merchantId = UserInfoPrefs.getUserInfo(card.activity, "MerchantId");
			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(card.activity);
			NameValuePair param3 = new BasicNameValuePair("merchantId", merchantId);
			String response = HttpUtils.request(card.activity, "http://203.0.113.10:8010/HuiHuiApple/MerchantShopDrp.ashx", param1,param2,param3);
			// A non-JSON response throws here and is logged, leaving result null.
			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e(PublishVIPCard.TAG, "网络请求失败", e);
		}
		return result;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		return requestShops();
	}

	@Override
	protected final void onPostExecute(final Object res) {
		JSONObject result = (JSONObject) res;
		final Activity activity = card.activity;
		DialogHelper.dismiss();
		// Null means the request or parsing failed in the background step.
		if (result == null) {
			ToastUtil.show(card.activity, card.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					String itemArray = result.getJSONArray("merchantShopDrpInfo").toString();
					NameValuePair param = new BasicNameValuePair("itemArray", itemArray);
					// The shop array travels as its JSON text under itemArray, and the card's
					// shopRequest code identifies the reply.
					ActivityLauncher.startForResult(card.activity, SelectShop.class, card.shopRequest, param);
				} else {
					ToastUtil.show(card.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(card.activity, e.getMessage());
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(card.activity, card.activity.getString(R.string.message_title_tip), card.activity.getString(R.string.message_wait_load_data));
	}
	
}
