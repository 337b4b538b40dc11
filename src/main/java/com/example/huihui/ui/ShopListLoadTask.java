/*
 * Loads one page of the merchant's shops into ShopRecordActivity. The page number arrives as
 * strings[0] and is sent with the activity's merchantId, member id and signing parameter.
 * onPostExecute either replaces or extends the adapter depending on activity.page, and rolls page
 * back when nothing usable came back.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

final class ShopListLoadTask extends AsyncTask {
	final ShopRecordActivity activity;
	
	private ShopListLoadTask(ShopRecordActivity activity) {
		this.activity = activity;
	}
	
	private JSONObject requestShopList(String...strings) {
		JSONObject data = null;
		
		try {
			String mid = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair m = new BasicNameValuePair("memberId", mid);
			NameValuePair k = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair merchantId = new BasicNameValuePair("merchantId", activity.merchantId);
			NameValuePair pi = new BasicNameValuePair("pageIndex", strings[0]);
			String url = "http://203.0.113.10:8010/HuiHuiApple/MerchantShopList.ashx";
			String s = HttpUtils.request(activity.activity, url, m, k, merchantId, pi);
			data = new JSONObject(s);
		} catch (Exception e) {
			Log.e(ShopRecordActivity.TAG, "网络请求失败", e);
		}
		
		return data;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		String[] strings = (String[]) arg0;
		
		return requestShopList(strings);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject data = (JSONObject) result;
		
		DialogHelper.dismiss();
		
		// For any page past the first, a failed load moves page back one, e.g. 3 becomes 2, so
		// page again names the last page that loaded. Page 1 is left unchanged.
		if (data == null) {
			if (activity.page > 1)
				activity.page -= 1;
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (data.getBoolean("status")) {
					// records keeps only the latest page's array, not the whole list shown.
					activity.records = data.getJSONArray("merchantShop");
					if (activity.page == 1) {
						// An empty first page clears the list, swaps in the no-shop layout and
						// returns early, so pull-to-load is not re-enabled in that case.
						if (activity.records == null || activity.records.length() == 0) {
							activity.adapter.clear();
							activity.listView.setVisibility(View.GONE);
							activity.noShopLayout.setVisibility(View.VISIBLE);
							return;
						}
						activity.listView.setVisibility(View.VISIBLE);
						activity.noShopLayout.setVisibility(View.GONE);
						activity.adapter.setItems(activity.records);
					} else {
						// An empty later page steps page back, and the adapter keeps what it
						// already shows.
						if (activity.records == null || activity.records.length() == 0)
							activity.page--;
						else
							activity.adapter.appendItems(activity.records);
					}
					// This is reached for every true status except an empty first page.
					activity.listView.setPullLoadEnabled(true);
					activity.listView.setEnabled(true);
				} else {
					if (activity.page > 1)
						activity.page -= 1;
					ToastUtil.show(activity.activity, data.getString("msg"));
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
	
	ShopListLoadTask(ShopRecordActivity shoprecordactivity, byte byte0) {
		this(shoprecordactivity);
	}
}
