/*
 * Sends a new order-mode id for the current merchant and signed-in member, then toasts the
 * server's message. A progress dialog opens in onPreExecute and is dismissed first thing in
 * onPostExecute, whatever the outcome. Any failure in the background, whether network or a reply
 * that is not JSON, becomes null and shows a generic error toast. On success the mode label shows
 * selectedList at index pendingCount, so that index must already point at the chosen mode when the
 * task runs.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/** 换商户的点餐模式，params[0] 为 CloudMenuModelID */
final class ChangeModelTask extends AsyncTask<String, Integer, JSONObject> {
	final MerchantDetailActivity detailActivity;

	ChangeModelTask(MerchantDetailActivity detailActivity, byte unused) {
		this.detailActivity = detailActivity;
	}

	@Override
	protected final void onPreExecute() {
		DialogHelper.show2(detailActivity.activity, detailActivity.activity.getString(R.string.message_title_tip),
				detailActivity.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(detailActivity.activity, AppKeys.memberIdKey);
			// The request carries the member id, the signed key pair, merchantId and params[0] as
			// cloudMenuModelId; any exception from here or the parse is caught below.
			String result = HttpUtils.request(detailActivity.activity, "http://203.0.113.10:8010/api/MerchantCloudMenuModel.ashx",
					new BasicNameValuePair("memberId", memberId), SignKeyBuilder.buildKeyParam(detailActivity.activity),
					new BasicNameValuePair("merchantId", detailActivity.merchantId),
					new BasicNameValuePair("cloudMenuModelId", params[0]));
			return new JSONObject(result);
		} catch (Exception e) {
			Log.e(MerchantDetailActivity.logTag, "网络请求失败", e);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		// Null means either the request threw or the reply could not be parsed.
		if (result == null) {
			ToastUtil.show(detailActivity.activity, detailActivity.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			// The label changes only when status is true, but the msg toast below runs either way,
			// so a refusal still shows the server's reason.
			if (result.getBoolean("status")) {
				detailActivity.modelView.setText(detailActivity.selectedList.get(detailActivity.pendingCount));
			}
			ToastUtil.show(detailActivity.activity, result.getString("msg"));
		} catch (JSONException e) {
			ToastUtil.show(detailActivity.activity, e.getMessage());
		}
	}
}
