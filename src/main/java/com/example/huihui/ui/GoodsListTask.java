/*
 * Loads nearby goods for GoodsListActivity, ten per page, at the activity's pageIndex. The caller
 * supplies nine strings in a fixed order: city, area, district, category, sort field, sort order,
 * map X, map Y and keyword. Member id and signed key are added here. A dialog covers the request,
 * and any failure gives a generic error toast. A false status shows the server's msg. Otherwise
 * the reply sets hasMore and pull-to-load. Page 1 replaces the list and shows the empty text when
 * nothing came back. Later pages append.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

/**
 * 附近的商品：按城市、商圈、分类和关键字筛选，分页加载
 */
class GoodsListTask extends AsyncTask<String, Integer, JSONObject> {
	/**
	 * Sent as pageSize and used below to decide whether another page may exist.
	 */
	private static final int PAGE_SIZE = 10;
	final GoodsListActivity activity;

	GoodsListTask(GoodsListActivity activity, byte b) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair pageIndexParam = new BasicNameValuePair("pageIndex", String.valueOf(activity.pageIndex));
			NameValuePair pageSizeParam = new BasicNameValuePair("pageSize", String.valueOf(PAGE_SIZE));
			// params must have at least nine entries in this order, or this step throws and the
			// task returns null.
			NameValuePair cityParam = new BasicNameValuePair("cityId", params[0]);
			NameValuePair areaParam = new BasicNameValuePair("areaId", params[1]);
			NameValuePair districtParam = new BasicNameValuePair("districtId", params[2]);
			NameValuePair categoryParam = new BasicNameValuePair("categoryId", params[3]);
			NameValuePair sortFieldParam = new BasicNameValuePair("sortField", params[4]);
			NameValuePair sortOrderParam = new BasicNameValuePair("sortOrder", params[5]);
			NameValuePair mapXParam = new BasicNameValuePair("mapX", params[6]);
			NameValuePair mapYParam = new BasicNameValuePair("mapY", params[7]);
			NameValuePair keywordParam = new BasicNameValuePair("keyword", params[8]);
			return new JSONObject(HttpUtils.request(activity.activity, "http://203.0.113.10:8010/HuiHuiApple/NearGoodsList.ashx", memberIdParam, keyParam, cityParam, areaParam, districtParam, categoryParam, sortFieldParam, sortOrderParam, mapXParam, mapYParam, keywordParam, pageIndexParam, pageSizeParam));
		} catch (Exception e) {
			Log.e(GoodsListActivity.TAG, "网络请求失败", e);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			if (!result.getBoolean("status")) {
				ToastUtil.show(activity.activity, result.getString("msg"));
				return;
			}
			JSONArray items = result.getJSONArray("GoodsList");
			// A full page means more may follow: 10 items give true, 7 give false. A last page of
			// exactly 10 allows one more load that returns nothing.
			activity.hasMore = items.length() >= PAGE_SIZE;
			activity.listView.setPullLoadEnabled(activity.hasMore);
			if (activity.pageIndex == 1) {
				activity.goodsAdapter.setShopGoods(items);
				// The empty text is only updated on page 1, so an empty later page leaves the
				// loaded items and the text as they were.
				activity.emptyText.setVisibility(items.length() == 0 ? View.VISIBLE : View.GONE);
			} else {
				activity.goodsAdapter.appendShopGoods(items);
			}
		} catch (JSONException e) {
			ToastUtil.show(activity.activity, e.getMessage());
		}
	}
}
