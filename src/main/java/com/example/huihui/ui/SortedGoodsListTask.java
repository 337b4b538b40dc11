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
 * 附近的商品，按所选的价格或距离排序，分页加载
 */
final class SortedGoodsListTask extends AsyncTask<String, Integer, JSONObject> {
	private static final int PAGE_SIZE = 10;
	final GoodsListActivity activity;

	SortedGoodsListTask(GoodsListActivity activity, byte b) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair pageIndexParam = new BasicNameValuePair("pageIndex", String.valueOf(activity.pageIndex));
			NameValuePair pageSizeParam = new BasicNameValuePair("pageSize", String.valueOf(PAGE_SIZE));
			NameValuePair cityParam = new BasicNameValuePair("cityId", activity.cityId);
			NameValuePair areaParam = new BasicNameValuePair("areaId", activity.areaId);
			NameValuePair districtParam = new BasicNameValuePair("districtId", activity.districtId);
			NameValuePair categoryParam = new BasicNameValuePair("categoryId", activity.categoryId);
			NameValuePair sortFieldParam = new BasicNameValuePair("sortField", activity.keyword);
			NameValuePair sortOrderParam = new BasicNameValuePair("sortOrder", activity.mapXFilter);
			NameValuePair mapXParam = new BasicNameValuePair("mapX", activity.cityMapX);
			NameValuePair mapYParam = new BasicNameValuePair("mapY", activity.cityMapY);
			NameValuePair keywordParam = new BasicNameValuePair("keyword", activity.keywordFilter);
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
			activity.hasMore = items.length() >= PAGE_SIZE;
			activity.listView.setPullLoadEnabled(activity.hasMore);
			if (activity.pageIndex == 1) {
				activity.goodsAdapter.setShopGoods(items);
				activity.emptyText.setVisibility(items.length() == 0 ? View.VISIBLE : View.GONE);
			} else {
				activity.goodsAdapter.appendShopGoods(items);
			}
		} catch (JSONException e) {
			ToastUtil.show(activity.activity, e.getMessage());
		}
	}
}
