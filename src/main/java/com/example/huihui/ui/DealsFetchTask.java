/*
 * Loads nearby group-buy deals for the list's city, coordinates, keyword and sort, 20 per page, at
 * list.pageIndex. A dialog shows while it runs, and any failure becomes a generic error toast. If
 * status is not "OK", the reply's errorMessage is shown. Page 1 replaces the adapter's deals, and
 * later pages append.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按关键字和所选排序取附近的团购商品，分页加载
 */
final class DealsFetchTask extends AsyncTask<String, Integer, JSONObject> {
	final SearchGoodsList list;

	DealsFetchTask(SearchGoodsList list, byte b) {
		this.list = list;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(list.activity, list.activity.getString(R.string.message_title_tip),
				list.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		try {
			String response = HttpUtils.request(list.activity, "http://203.0.113.10:8015/DianPing/GetNearByDeals.ashx",
					new BasicNameValuePair("city", list.cityNameRaw),
					new BasicNameValuePair("latitude", list.cityMapX),
					new BasicNameValuePair("longitude", list.cityMapY),
					new BasicNameValuePair("keyword", list.serviceName),
					new BasicNameValuePair("sort", list.sortType),
					new BasicNameValuePair("limit", "20"),
					new BasicNameValuePair("page", String.valueOf(list.pageIndex)));
			return new JSONObject(response);
		} catch (Exception e) {
			Log.e(SearchGoodsList.logTag, "网络请求失败", e);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(list.activity, list.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			if (!result.getString("status").equals("OK")) {
				ToastUtil.show(list.activity, result.getJSONObject("error").getString("errorMessage"));
				return;
			}
			JSONArray deals = result.getJSONArray("deals");
			// Page 1 clears the adapter before setting, so a new filter never mixes with old
			// results.
			if (list.pageIndex == 1) {
				list.resultAdapter.clearAll();
				list.resultAdapter.setDeals(deals);
			} else {
				list.resultAdapter.appendDeals(deals);
			}
		} catch (JSONException e) {
			ToastUtil.show(list.activity, e.getMessage());
		}
	}
}
