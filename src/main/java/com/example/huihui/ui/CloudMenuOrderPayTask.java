/*
 * Submits payment for a cloud menu order and routes the user by the server's answer. The request
 * is built like the pay check, with merchant id and order id. On success the reply's "msg" is
 * toasted and ActivityOrderMenuSuccess is launched with the whole reply JSON, the activity's
 * isSelectSeat and orderId; this activity then finishes. On failure, a "msg" containing "|" opens
 * the activity's claim dialog with its two parts, and any other message is only toasted.
 */
package com.example.huihui.ui;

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

final class CloudMenuOrderPayTask extends AsyncTask<String, Void, JSONObject> {

	final ActivityMenuOrderPay activity;

	private CloudMenuOrderPayTask(ActivityMenuOrderPay activity) {
		super();
		this.activity = activity;
	}

	CloudMenuOrderPayTask(ActivityMenuOrderPay activity, byte b) {
		this(activity);
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		return requestPay(params);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();

		if (result == null) {
			ToastUtil.show(activity.activity, activity.activity
					.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = result.getBoolean("status");
				if (status) {
					String orderInfo = result.getString("msg");
					ToastUtil.show(activity.activity, orderInfo);

					// The success screen gets the full reply as a string under "order", so it can
					// read any field the server returned, along with "infokey" set to "1".
					NameValuePair key = new BasicNameValuePair("infokey", "1");
					NameValuePair order = new BasicNameValuePair("order",
							result.toString());
					NameValuePair isSelectSeat = new BasicNameValuePair(
							"IsSelectSeat", activity.isSelectSeat);
					NameValuePair orderId = new BasicNameValuePair("orderId",
							activity.orderId);
					ActivityLauncher.startWithParams(activity.activity,
							ActivityOrderMenuSuccess.class,
							new NameValuePair[]{key, order, isSelectSeat, orderId});
					// Finishing after the launch takes the pay screen off the back stack, so
					// pressing back from the success screen does not return here.
					activity.finish();

				} else {
					
					// A message of the form "a|b" asks for the payment password
					if (result.getString("msg").contains("|")){
						final String msg=result.getString("msg");
						// split takes a regex, so the bar is escaped; for "x|y" the dialog
						// receives "x" and "y".
						String[] orderInfoArray = msg.split("\\|");
						ActivityMenuOrderPay.showClaimDialog(activity, orderInfoArray[0], orderInfoArray[1]);
						
					} else {
						ToastUtil.show(activity.activity, result.getString("msg"));
					}
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		DialogHelper.show2(activity.activity, activity.activity
				.getString(R.string.message_title_tip), activity.activity
				.getString(R.string.message_wait_load_data));
	}

	/**
	 * Uses the same parameter order as the check task: params[0] is the merchant id and params[1]
	 * the order id. A failure returns null, which shows the generic error toast.
	 */
	private JSONObject requestPay(String... params) {
		JSONObject result = null;

		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);

			NameValuePair nvp0 = new BasicNameValuePair("memberid", memberId);
			NameValuePair key = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair nvp1 = new BasicNameValuePair("merchantId",
					params[0]);
			NameValuePair nvp2 = new BasicNameValuePair("cloudMenuOrderId",
					params[1]);

			String response = HttpUtils.request(activity.activity,
					"http://203.0.113.10:8010/AppService/CloudMenuOrderPay_1.ashx", nvp0,
					nvp1, key, nvp2);

			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e("MerchantBuyPay", "网络请求失败", e);
		}

		return result;
	}
}
