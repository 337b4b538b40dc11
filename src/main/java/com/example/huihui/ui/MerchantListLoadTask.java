/*
 * Loads one page of merchants for the menu list in the background and applies it on the UI thread.
 * It reads the current page from SelectMenuMctList and takes city, area, district, class and two
 * map values from its six execute arguments. A wait dialog shows from start to result. Page 1
 * replaces the list or shows the empty message, and later pages are appended. A failed or empty
 * later page steps the page counter back so the next pull asks for the same page again.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 异步请求云餐饮商家列表
 *
 */
final class MerchantListLoadTask extends AsyncTask<String, Object, Object> {
	
	MerchantListLoadTask(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}
	
	SelectMenuMctList menuList;

	@Override
	protected final Object doInBackground(String... params) {
		return requestMerchantList(params);
	}

	/**
	 * 获取云餐饮商家列表
	 */
	private JSONObject requestMerchantList(String... params) {
		try {

			String url = "http://203.0.113.77:8010/HuiHuiApple/GetMerchantCloudMenuList.ashx";
			String memberId = UserInfoPrefs.getUserInfo(menuList.activity, AppKeys.memberIdKey);

			NameValuePair memberParam = new BasicNameValuePair("memberid", memberId);
			// Page size 10 must match the full-page check in onPostExecute that turns pull loading
			// on.
			NameValuePair pageSizeParam = new BasicNameValuePair("pageSize", "10");
			NameValuePair pageIndexParam = new BasicNameValuePair("pageIndex", String
					.valueOf(menuList.page));
			NameValuePair keywordParam = new BasicNameValuePair("keyword", "");
			// Arguments are positional: 0 city, 1 area, 2 district, 3 class, and 4 and 5 the map
			// values. Fewer than six throw and end in a null result.
			NameValuePair cityIdParam = new BasicNameValuePair("CityID", params[0]);
			NameValuePair areaIdParam = new BasicNameValuePair("AreaID", params[1]);
			NameValuePair districtIdParam = new BasicNameValuePair("DistrictID", params[2]);
			NameValuePair classIdParam = new BasicNameValuePair("ClassID", params[3]);
			NameValuePair mapXParam = new BasicNameValuePair("MapX", params[4]);
			NameValuePair mapYParam = new BasicNameValuePair("MapY", params[5]);

			String response = HttpUtils.request(menuList.activity, url, memberParam, pageSizeParam, pageIndexParam, keywordParam, cityIdParam, areaIdParam, districtIdParam, classIdParam, mapXParam, mapYParam);
			JSONObject json = new JSONObject(response);
			return json;

		} catch (Exception e) {
			Log.e(SelectMenuMctList.tag, "网络请求失败", e);
		}

		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// 显示加载等待动画
		DialogHelper.show2(menuList.activity, menuList.activity.getString(R.string.message_title_tip),
				menuList.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final void onPostExecute(Object obj) {

		JSONObject json = (JSONObject) obj;
		Activity activity = menuList.activity;
		// Dismissed before any branch, so the wait dialog closes on success, on error and on the
		// early return alike.
		DialogHelper.dismiss();
		// Undoing the increment for later pages keeps page pointing at the last page that loaded;
		// page 1 is never lowered.
		if (json == null) {
			// 网络请求错误
			if (menuList.page > 1)
				menuList.page--;
			ToastUtil.show(menuList.activity,
					menuList.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					JSONArray array = json.getJSONArray("MerchantList");
					if (menuList.page == 1) {
						// An empty first page clears old rows and disables the list and pull
						// loading, so no further pages are requested.
						if (array == null || array.length() == 0) {
							menuList.shopAdapter.clear();
							menuList.listView.setEnabled(false);
							menuList.listView.setPullLoadEnabled(false);
							menuList.listView.setVisibility(View.GONE);
							menuList.noShopText.setVisibility(View.VISIBLE);
							return;
						} else {
							menuList.listView.setVisibility(View.VISIBLE);
							menuList.noShopText.setVisibility(View.GONE);
							menuList.shopAdapter.setItems(array);
						}
					} else {
						if (array != null && array.length() != 0) {
							menuList.shopAdapter.appendItems(array);
						} else {
							// An empty later page rolls the counter back; for example, page 3 with
							// no rows returns to 2.
							menuList.page--;
						}
					}

					// Only a full page of 10 keeps pull loading on. For example, 4 rows on page 3
					// turns it off.
					if (array.length() == 10) {
						menuList.listView.setPullLoadEnabled(true);
					} else {
						menuList.listView.setPullLoadEnabled(false);
					}
					menuList.listView.setEnabled(true);
				} else {
					String message = json.getString("msg");
					if (menuList.page > 1)
						menuList.page--;
					ToastUtil.show(menuList.activity, message);
				}
			} catch (JSONException e) {
				if (menuList.page > 1)
					menuList.page--;
				ToastUtil.show(menuList.activity, e.getMessage());
			}
		}

	}
}
