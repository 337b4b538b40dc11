/*
 * Background task that loads one page of goods for SearchGoodsList. onPreExecute shows a wait
 * dialog, and doInBackground builds a signed request from the passed criteria and the list's
 * current pageIndex. onPostExecute dismisses the dialog and either replaces or extends the list's
 * adapter. The caller sets pageIndex before calling execute: page 1 replaces the results and later
 * pages append to them. Any failure in the background becomes a null result, which is shown as the
 * generic response error toast.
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
 * 按关键字搜索商品：城市、分类、区域和位置作为条件，分页加载
 */
final class ServiceListFetchTask extends AsyncTask<String, Integer, JSONObject> {
	/**
	 * Sent as pageSize and also used to judge whether another page may exist.
	 */
	private static final int PAGE_SIZE = 10;
	final SearchGoodsList list;

	ServiceListFetchTask(SearchGoodsList list, byte b) {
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
		// The params array is positional: 0 is city, 2 is area, 4 and 5 are category, 6 and 7 are
		// map coordinates, and 8 is the keyword. It must hold at least nine entries; otherwise
		// indexing throws and the catch turns that into a null result.
		try {
			String memberId = UserInfoPrefs.getUserInfo(list.activity, AppKeys.memberIdKey);
			NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(list.activity);
			NameValuePair cityParam = new BasicNameValuePair("cityId", params[0]);
			// Index 5 wins when it is non-empty, and index 4 is sent otherwise; e.g. params[5] ""
			// and params[4] "12" send categoryId 12.
			NameValuePair categoryParam = new BasicNameValuePair("categoryId",
					params[5] != null && params[5].length() > 0 ? params[5] : params[4]);
			NameValuePair areaParam = new BasicNameValuePair("areaId", params[2]);
			NameValuePair mapXParam = new BasicNameValuePair("mapX", params[6]);
			NameValuePair mapYParam = new BasicNameValuePair("mapY", params[7]);
			NameValuePair keywordParam = new BasicNameValuePair("keyword", params[8]);
			NameValuePair pageIndexParam = new BasicNameValuePair("pageIndex", String.valueOf(list.pageIndex));
			NameValuePair pageSizeParam = new BasicNameValuePair("pageSize", String.valueOf(PAGE_SIZE));
			return new JSONObject(HttpUtils.request(list.activity, "http://203.0.113.10:8010/HuiHuiApple/NearGoodsList.ashx",
					memberIdParam, keyParam, cityParam, categoryParam, areaParam, mapXParam, mapYParam, keywordParam,
					pageIndexParam, pageSizeParam));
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
			if (!result.getBoolean("status")) {
				ToastUtil.show(list.activity, result.getString("msg"));
				return;
			}
			JSONArray items = result.getJSONArray("GoodsList");
			// A full page suggests more results, so pull-up loading stays enabled; 10 items enable
			// it and 7 items turn it off.
			list.resultListView.setPullLoadEnabled(items.length() >= PAGE_SIZE);
			if (list.pageIndex == 1) {
				list.resultAdapter.clearAll();
				list.resultAdapter.setShopGoods(items);
				// The empty hint changes only on the first page, where zero items means nothing
				// matched.
				list.emptyHint.setVisibility(items.length() == 0 ? View.VISIBLE : View.GONE);
			} else {
				list.resultAdapter.appendShopGoods(items);
			}
		} catch (JSONException e) {
			// A missing status, msg or GoodsList key ends up here and shows the parser's message.
			ToastUtil.show(list.activity, e.getMessage());
		}
	}
}
