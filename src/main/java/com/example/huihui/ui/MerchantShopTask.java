package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantShopTask extends AsyncTask {
	final MerchantShop shop;

	private MerchantShopTask(MerchantShop merchantShop) {
		shop = merchantShop;
	}

	MerchantShopTask(MerchantShop merchantshop, byte byte0) {
		this(merchantshop);
	}

	private JSONObject fetchMerchantShops(String[] paramArrayOfString) {
		Object obj;
		try {
			String memberId = UserInfoPrefs.getUserInfo(shop.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdPair = new BasicNameValuePair(
					"memberid", memberId);

			BasicNameValuePair merchantIdPair = new BasicNameValuePair(
					"merchantId", paramArrayOfString[0]);

			NameValuePair keyPair = SignKeyBuilder.buildKeyParam(shop.activity);

			BasicNameValuePair pageIndexPair = new BasicNameValuePair(
					"pageIndex", paramArrayOfString[1]);

			String response = HttpUtils.request(shop.activity,
					"http://203.0.113.1:8010/HuiHuiApple/MerchantShopList.ashx",
					memberIdPair, keyPair, pageIndexPair, merchantIdPair);

			obj = new JSONObject(response);

		} catch (Exception exception) {
			Log.e("MerchantShop", "网络请求失败", exception);
			obj = null;
		}
		return ((JSONObject) (obj));
	}

	@Override
	final protected Object doInBackground(Object aobj[]) {
		return fetchMerchantShops((String[]) aobj);
	}

	@Override
	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		Activity activity = shop.activity;
		DialogHelper.dismiss();
		if (jsonobject == null) {
			if (shop.pageIndex > 1) {
				shop.pageIndex = -1 + shop.pageIndex;
			}
			ToastUtil.show(shop.activity,
					shop.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (jsonobject.getBoolean("status")) {
					JSONArray jsonarray = jsonobject
							.getJSONArray("merchantShop");
					if (shop.pageIndex == 1) {
						if (jsonarray != null && jsonarray.length() != 0) {
							shop.listView.setVisibility(View.VISIBLE);
							shop.noShopLayout.setVisibility(View.GONE);
							shop.adapter.setItems(jsonarray);
						} else {
							shop.adapter.clear();
							shop.listView.setEnabled(false);
							shop.listView.setPullLoadEnabled(false);
							shop.listView.setVisibility(View.GONE);
							shop.noShopLayout.setVisibility(View.VISIBLE);
							return;
						}
					} else if (jsonarray != null && jsonarray.length() != 0) {
						shop.adapter.appendItems(jsonarray);
					} else {
						shop.pageIndex = -1 + shop.pageIndex;
					}
					shop.listView.setPullLoadEnabled(true);
					shop.listView.setEnabled(true);
				} else {
					if (shop.pageIndex > 1) {
						shop.pageIndex = -1 + shop.pageIndex;
					}
					ToastUtil.show(shop.activity, jsonobject.getString("msg"));
				}
			} catch (JSONException jsonexception) {
				if (shop.pageIndex > 1) {
					shop.pageIndex = -1 + shop.pageIndex;
				}
				ToastUtil.show(shop.activity, jsonexception.getMessage());
			}
		}
	}

	@Override
	final protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(shop.activity,
				shop.activity.getString(R.string.message_title_tip),
				shop.activity.getString(R.string.message_wait_load_data));
	}

}
