/*
 * Fetches a merchant's menu settings by merchant ID and then opens ActivityCloudMenuList with
 * them. doInBackground posts the ID from args[0], without member ID or signing key, and parses the
 * reply. onPostExecute reads the CACT13SesionModel object and saves its Logo under the card-logo
 * key. It then passes eight fields to the next screen, including ShopList as a JSON string. A null
 * result or a false status ends in a toast instead of navigation.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CityTypeTask extends AsyncTask {

	final AdvertActivity activity;
	
	private CityTypeTask(AdvertActivity activity) {
		this.activity = activity;
	}

	/**
	 * Package-visible constructor, called by AdvertWebViewClient with (byte) 0.
	 */
	CityTypeTask(AdvertActivity activity, byte b) {
		this(activity);
	}

	// 网络请求
	private JSONObject requestCityTypes(String... args) {
		JSONObject result = null;
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("merchantId", args[0]));
			
			String url = "http://203.0.113.10:8010/HuiHuiApple/CityAndCityType13.ashx";

			String response = HttpUtils.request(activity.activity, url,
					pairs.toArray(new NameValuePair[] {}));
			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e("AdvertActivity", "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... args) {
		// Works because the caller hands execute a String[] directly rather than separate varargs.
		return requestCityTypes((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject object = (JSONObject) result;
		// 关闭加载对话框
		DialogHelper.dismiss();
		if (object == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			// 收到响应
			try {
				if (object.getBoolean("status")) {
					JSONObject jObject = object
							.getJSONObject("CACT13SesionModel");
					// The logo is saved before the other fields are read, so it is kept even when
					// a later getString throws and the launch is abandoned.
					activity.saveString(AppKeys.cardLogoKey,
							jObject.getString("Logo"));
					NameValuePair modelPair = new BasicNameValuePair(
							"ModelType", jObject.getString("ModelType"));
					NameValuePair isselectPair = new BasicNameValuePair(
							"IsSelectSeat", jObject.getString("IsSelectSeat"));
					NameValuePair iszcwaimaiPair = new BasicNameValuePair(
							"IsZCWaiMai", jObject.getString("IsZCWaiMai"));
					// ShopList travels as its JSON text because launch parameters are name/string
					// pairs.
					NameValuePair shoplistPair = new BasicNameValuePair(
							"shopList",
							jObject.getJSONArray("ShopList").toString());
					NameValuePair merchantIdPair = new BasicNameValuePair(
							"merchantId", jObject.getString("MerchantID"));
					NameValuePair youhuiPair = new BasicNameValuePair(
							"YHDescription", jObject
									.getString("YHDescription"));
					NameValuePair manPair = new BasicNameValuePair("Man",
							jObject.getString("Man"));
					NameValuePair jianPair = new BasicNameValuePair("Jian",
							jObject.getString("Jian"));
					ActivityLauncher.startWithParams(activity.activity,
							ActivityCloudMenuList.class, shoplistPair,
							modelPair, isselectPair, merchantIdPair,
							youhuiPair, manPair, jianPair, iszcwaimaiPair);
				} else {
					ToastUtil.show(activity.activity,
							object.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing or mistyped field anywhere in the model aborts the launch and shows
				// the JSON error text.
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
