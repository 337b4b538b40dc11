/*
 * Records the signed-in member's interest in one shop and raises that shop's counter locally.
 * onPreExecute shows a wait dialog. doInBackground posts the member id, a signing parameter and
 * the shop's MerchantShopId. onPostExecute closes the dialog. On success it increments
 * InterestedCount in the given shop JSON and redraws shopAdapter. Otherwise it shows the server
 * message or the parse error.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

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

final class ShopInterestedTask extends AsyncTask<Object, Integer, JSONObject> {
	final MerchantActivity activity;
	/**
	 * Changed in place on success, and no copy is taken before shopAdapter is told to redraw.
	 */
	private JSONObject shopJson;

	private ShopInterestedTask(MerchantActivity activity, JSONObject shopJson) {
		this.activity = activity;
		this.shopJson = shopJson;
	}

	ShopInterestedTask(MerchantActivity activity, JSONObject shopJson, byte unused) {
		this(activity, shopJson);
	}

	@Override
	protected final JSONObject doInBackground(Object... params) {

		return requestInterested();
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		final JSONObject jsonObject = result;

		DialogHelper.dismiss();

		if (jsonObject == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (jsonObject.getBoolean("status")) {
					// For example, a count of 4 becomes 5. A missing InterestedCount throws here,
					// and the catch shows the exception's message.
					int interestedCount = shopJson.getInt("InterestedCount");
					shopJson.put("InterestedCount", interestedCount + 1);

					activity.shopAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(activity.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Shown here and closed by DialogHelper.dismiss in onPostExecute, on success and failure
		// alike.
		DialogHelper.show2(activity.activity,
				activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}

	private JSONObject requestInterested() {
		JSONObject jsonObject = null;
		try {
			// 获得登录用户的信息
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);

			BasicNameValuePair param1 = new BasicNameValuePair("memberid",
					memberId);

			NameValuePair param2 = SignKeyBuilder.buildKeyParam(activity.activity);

			// A missing MerchantShopId throws here before any request is sent, so the task returns
			// null.
			BasicNameValuePair parma3 = new BasicNameValuePair(
					"merchantShopId", shopJson.getString("MerchantShopId"));

			// 请求
			String res = HttpUtils.request(activity.activity,
					"http://203.0.113.10:8010/HuiHuiApple/MerchantShopInterested.ashx",
					param1, param2, parma3);

			jsonObject = new JSONObject(res);

		} catch (Exception e) {
			Log.e(MerchantActivity.TAG, "网络请求失败", e);
		}

		return jsonObject;
	}
}
