/*
 * Submits a new merchant shop to the server and closes the AddShop screen when the server accepts
 * it. onPreExecute shows a wait dialog. doInBackground builds the form from twelve positional
 * string arguments plus the member ID and a signing key pair, and posts it. onPostExecute
 * dismisses the dialog, toasts the server message and finishes the screen on success. Any
 * exception during the request yields a null result, shown as the generic response-error toast.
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

import java.util.ArrayList;
import java.util.List;

final class AddShopTask extends AsyncTask {

	final AddShop shop;
	
	private AddShopTask(AddShop addshop) {
		this.shop = addshop;
	}

	AddShopTask(AddShop addshop, byte addshoptask) {
		this(addshop);
	}
	
	// 网络请求
	private JSONObject requestAddShop(String... args) {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(shop.activity,
					AppKeys.memberIdKey);

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("memberId", memberId));
			pairs.add(SignKeyBuilder.buildKeyParam(shop.activity));
			// Arguments are positional, from args[0] as merchant ID through args[11] as hc, so
			// callers must keep this order and pass at least twelve values; fewer throws and ends
			// as a null result.
			pairs.add(new BasicNameValuePair("merchantID", args[0]));
		    // merchantShopId is sent as "0" on every call.
		    pairs.add(new BasicNameValuePair("merchantShopId", "0"));
			pairs.add(new BasicNameValuePair("shopName", args[1]));
			pairs.add(new BasicNameValuePair("cityID", args[2]));
			pairs.add(new BasicNameValuePair("areaID", args[3]));
			pairs.add(new BasicNameValuePair("districtID", args[4]));
			pairs.add(new BasicNameValuePair("address", args[5]));
			pairs.add(new BasicNameValuePair("busInfo", args[6]));
			pairs.add(new BasicNameValuePair("openingHours", args[7]));
			pairs.add(new BasicNameValuePair("tel", args[8]));
			pairs.add(new BasicNameValuePair("mapX", args[9]));
			pairs.add(new BasicNameValuePair("mapY", args[10]));
			pairs.add(new BasicNameValuePair("hc", args[11]));
			
			String url = "http://203.0.113.10:8010/HuiHuiApple/MerchantShopAdd.ashx";

			String response = HttpUtils.request(shop.activity, url,
					pairs.toArray(new NameValuePair[] {}));
			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e(AddShop.tag, "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return requestAddShop((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject object = (JSONObject) result;
		// 关闭加载对话框
		DialogHelper.dismiss();
		if (object == null) {
			ToastUtil.show(shop.activity,
					shop.activity.getString(R.string.message_response_error));
		} else {
			// 收到响应
			try {
				// The msg toast comes before the status check, so the user sees the server text on
				// success and refusal alike; a missing msg throws and skips the status check.
				ToastUtil.show(shop.activity, object.getString("msg"));
				if (object.getBoolean("status")) {
					shop.finish();
				}
			} catch (JSONException e) {
				// A malformed response is only printed, leaving the screen open with no toast.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(shop.activity, shop.activity
				.getString(R.string.message_title_tip), shop.activity
				.getString(R.string.message_wait_load_data));
	}
}
