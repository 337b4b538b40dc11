/*
 * Checks on the server whether a goods item can be bought and, if so, opens the buy-now screen
 * with price, name, logo, id and delivery data. A wait dialog covers the request. The network call
 * runs in the background, and the result is handled on the UI thread. A null result stands for any
 * failure to fetch or parse the response.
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

/**
 * 商品详情的立即购买：先检查商品能否购买，能买时打开下单界面
 */
final class PaymentCheckTask5 extends AsyncTask<String, Integer, JSONObject> {
	final MerchantGoodsDetail detail;

	PaymentCheckTask5(MerchantGoodsDetail detail, byte b) {
		this.detail = detail;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(detail.activity, detail.activity.getString(R.string.message_title_tip),
				detail.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(detail.activity, AppKeys.memberIdKey);
			NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
			NameValuePair signKeyParam = SignKeyBuilder.buildKeyParam(detail.activity);
			NameValuePair svcIdParam = new BasicNameValuePair("svcId", params[0]);
			String jsonStr = HttpUtils.request(detail.activity, "http://203.0.113.10:8010/HuiHuiApple/PaymentCheck_1.ashx",
					memberIdParam, signKeyParam, svcIdParam);
			return new JSONObject(jsonStr);
		} catch (Exception ex) {
			Log.e("PaymentCheckTask5", "网络请求失败", ex);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		// The dialog is dismissed before any branch, so it closes on success, on refusal and on
		// error alike.
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			if (result.getBoolean("status")) {
				// Price comes from the loaded goods JSON and the name from the on-screen text.
				// Delivery and address come from this response, both passed as strings.
				NameValuePair priceParam = new BasicNameValuePair("priceNow", detail.goodsJson.getString("Price"));
				NameValuePair serviceNameParam = new BasicNameValuePair("svcName", detail.goodsName.getText().toString());
				NameValuePair logoParam = new BasicNameValuePair("logo", detail.logoUrl);
				NameValuePair goodsIdParam = new BasicNameValuePair("merchantGoodsId", detail.merchantGoodsId);
				NameValuePair deliveryParam = new BasicNameValuePair("IsWuLiu", result.getString("IsWuLiu"));
				NameValuePair addressParam = new BasicNameValuePair("PeiSongAddressModel", result.getString("PeiSongAddressModel"));
				ActivityLauncher.startWithParams(detail.activity, MerchantBuyNow.class,
						new NameValuePair[] { priceParam, serviceNameParam, logoParam, goodsIdParam, deliveryParam, addressParam });
			} else {
				// 服务器以编号说明不能购买的原因
				String msg = result.getString("msg");
				// Only codes "1" to "5" have a message; any other code shows nothing and the
				// screen stays as it is.
				if (msg.equals("1")) {
					ToastUtil.show(detail.activity, "用户信息丢失，请重新登录");
				} else if (msg.equals("2")) {
					ToastUtil.show(detail.activity, "商品不存在");
				} else if (msg.equals("3")) {
					ToastUtil.show(detail.activity, "服务资源不在销售中");
				} else if (msg.equals("4")) {
					ToastUtil.show(detail.activity, "服务资源已下架");
				} else if (msg.equals("5")) {
					ToastUtil.show(detail.activity, "服务资源已售完");
				}
			}
		} catch (JSONException ex) {
			// For example, a response lacking "status" or "msg" lands here and its exception
			// message is shown.
			ToastUtil.show(detail.activity, ex.getMessage());
		}
	}
}
