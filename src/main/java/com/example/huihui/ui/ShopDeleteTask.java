/*
 * Asks the merchant shop delete service to remove one shop for the logged-in member while a wait
 * dialog is shown. The only caller-supplied value is strings[0], the shop id, sent as
 * merchantShopID alongside the stored member id and a signing parameter. The result drives a toast
 * and, on success, closes ShopDetailActivity.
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

final class ShopDeleteTask extends AsyncTask {
	final ShopDetailActivity activity;
	
	private ShopDeleteTask(ShopDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Network, parsing and index errors are all logged and collapse into a null return, which
	 * onPostExecute reports with the generic error string.
	 */
	private JSONObject requestDeleteShop(String...strings) {
		JSONObject data = null;
		
		try {
			String mid = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair m = new BasicNameValuePair("memberId", mid);
			NameValuePair k = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair shopId = new BasicNameValuePair("merchantShopID", strings[0]);
			String url = "http://203.0.113.10:8010/HuiHuiApple/MerchantShopDelete.ashx";
			String s = HttpUtils.request(activity.activity, url, m, k, shopId);
			
			data = new JSONObject(s);
		} catch (Exception e) {
			Log.e(ShopDetailActivity.logTag, "网络请求失败", e);
		}
		
		return data;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		String[] strings = (String[]) arg0;
		
		return requestDeleteShop(strings);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject data = (JSONObject) result;
		
		DialogHelper.dismiss();

		if (data == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				// Both branches show the server's msg, and only a true status finishes the
				// activity. A reply lacking status or msg lands in the catch, which toasts the
				// exception text.
				if (data.getBoolean("status")) {
					activity.finish();
					ToastUtil.show(activity.activity, data.getString("msg"));
				} else {
					ToastUtil.show(activity.activity, data.getString("msg"));					
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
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
	 * This constructor lets other classes in the package create the task. The byte argument is
	 * ignored.
	 */
	ShopDeleteTask(ShopDetailActivity shopdetailactivity, byte byte0) {
		this(shopdetailactivity);
	}
}
