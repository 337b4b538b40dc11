/*
 * Sends the shop details collected by ShopDetailActivity to the merchant shop add service off the
 * main thread. onPreExecute shows a wait dialog. doInBackground posts the thirteen strings it is
 * given as named form fields, together with the stored member id, a signing parameter and a fixed
 * option of 2. onPostExecute dismisses the dialog, toasts the server's msg and finishes the
 * activity when status is true.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class ShopAddTask extends AsyncTask {
	final ShopDetailActivity activity;
	
	private ShopAddTask(ShopDetailActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("deprecation")
	private JSONObject requestAddShop(String...strings) {
		JSONObject data = null;
		
		try {
			String mid = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair m = new BasicNameValuePair("memberId", mid);
			NameValuePair k = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair option = new BasicNameValuePair("option", "2");
			NameValuePair merchantId = new BasicNameValuePair("merchantID", strings[0]);
			NameValuePair merchantShopId = new BasicNameValuePair("merchantShopId", strings[1]);
			NameValuePair shopName = new BasicNameValuePair("shopName", strings[2]);
			NameValuePair cityId = new BasicNameValuePair("cityID", strings[3]);
			NameValuePair areaId = new BasicNameValuePair("areaID", strings[4]);
			NameValuePair districtId = new BasicNameValuePair("districtID", strings[5]);
			NameValuePair address = new BasicNameValuePair("address", strings[6]);
			NameValuePair busInfo = new BasicNameValuePair("busInfo", strings[7]);
			NameValuePair openingHours = new BasicNameValuePair("openingHours", strings[8]);
			NameValuePair tel = new BasicNameValuePair("tel", strings[9]);
			NameValuePair mapX = new BasicNameValuePair("mapX", strings[10]);
			NameValuePair mapY = new BasicNameValuePair("mapY", strings[11]);
			NameValuePair hc = new BasicNameValuePair("hc", strings[12]);
			String url = "http://203.0.113.10:8010/HuiHuiApple/MerchantShopAdd.ashx";
			String s = HttpUtils.request(activity.activity, url, m, k, option, merchantId, merchantShopId, shopName, cityId, areaId,
					districtId, address, busInfo, openingHours, tel, mapX, mapY, hc);
			
			data = new JSONObject(s);
		} catch (Exception e) {
			Log.e(ShopDetailActivity.logTag, "网络请求失败", e);
		}
		
		return data;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		// execute is called with a String[], which Java passes as the varargs array itself, so
		// this cast holds. Calling execute with separate arguments would build an Object[] and
		// fail here with ClassCastException.
		String[] strings = (String[]) arg0;
		
		return requestAddShop(strings);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject data = (JSONObject) result;
		
		DialogHelper.dismiss();
		
		// A null result means the request or parsing failed, so a generic error text is shown
		// instead of a server message.
		if (data == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				ToastUtil.show(activity.activity, data.getString("msg"));
				if (data.getBoolean("status")) {
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}
	
	/**
	 * This constructor is visible to other classes in the package. The byte argument is ignored
	 * and only selects this overload.
	 */
	ShopAddTask(ShopDetailActivity shopdetailactivity, byte byte0) {
		this(shopdetailactivity);
	}
}
