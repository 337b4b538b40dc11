/*
 * Loads one page of merchant shops and merges it into MerchantActivity's list. The caller passes
 * city, area, district and category ids as params. The page number is read from activity.pageIndex
 * when the request is built, so the caller sets it before execute. onPostExecute closes the shared
 * progress dialog, fills or appends to shopAdapter, toggles the empty-state text and re-enables
 * pull loading. Each failure path steps pageIndex back so the next pull asks for the same page
 * again.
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

final class MerchantListTask3 extends AsyncTask<String, Integer, JSONObject> {
	final MerchantActivity activity;

	private MerchantListTask3(MerchantActivity activity) {
		this.activity = activity;
	}

	MerchantListTask3(MerchantActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * params must hold at least four entries. A shorter array throws inside the try in
	 * fetchMerchantList and yields a null result.
	 */
	@Override
	protected final JSONObject doInBackground(String... params) {

		return fetchMerchantList(params);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		final JSONObject jsonObject = result;

		DialogHelper.dismiss();

		if (jsonObject == null) {
			// Rolls back the failed page but never goes below 1. For example, a failure on page 3
			// leaves pageIndex at 2, so the next pull requests page 3 again.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (jsonObject.getBoolean("status")) {

					JSONArray jsonArray = jsonObject
							.getJSONArray("merchantShop");

					// Page 1 rebuilds the list, putting the activity's shopArray ahead of the
					// fetched shops.
					if (activity.pageIndex == 1) {

						// An empty first page shows shopArray alone if it has entries, and the
						// no-shop text otherwise. Both cases return early and skip the re-enable
						// steps at the end.
						if (jsonArray == null || jsonArray.length() == 0) {
							if (activity.shopArray == null
									|| activity.shopArray.length() == 0) {
								activity.shopAdapter.clear();
								activity.listView.setEnabled(false);
								activity.listView.setPullLoadEnabled(false);
								activity.listView.setVisibility(View.GONE);
								activity.noShopText
										.setVisibility(View.VISIBLE);
								return;
							} else {

								activity.listView.setVisibility(View.VISIBLE);
								activity.noShopText.setVisibility(View.GONE);

								activity.shopAdapter
										.setMerchants(activity.shopArray);

								return;
							}
						}

						activity.listView.setVisibility(View.VISIBLE);
						activity.noShopText.setVisibility(View.GONE);

						// setMerchants is called before appendMerchants so the shopArray entries
						// come first in the list.
						activity.shopAdapter.setMerchants(activity.shopArray);
						activity.shopAdapter.appendMerchants(jsonArray);

					} else {

						if (jsonArray == null || jsonArray.length() == 0) {
							// An empty later page means there is no more data, so the index steps
							// back and the next pull asks for the same page again.
							activity.pageIndex--;
						} else {
							activity.shopAdapter.appendMerchants(jsonArray);
						}
					}

					activity.listView.setPullLoadEnabled(true);
					activity.listView.setEnabled(true);

				} else {
					if (activity.pageIndex > 1) {
						activity.pageIndex--;
					}
					ToastUtil.show(activity.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				if (activity.pageIndex > 1) {
					activity.pageIndex--;
				}
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private JSONObject fetchMerchantList(String... params) {
		// Stays null whenever the request or the parse fails, and onPostExecute treats that as a
		// response error.
		JSONObject jsonObject = null;
		try {
			// 获得登录用户的信息
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);

			BasicNameValuePair param1 = new BasicNameValuePair("memberid",
					memberId);

			NameValuePair param2 = SignKeyBuilder.buildKeyParam(activity.activity);

			BasicNameValuePair param3 = new BasicNameValuePair("pageIndex",
					String.valueOf(activity.pageIndex));
			BasicNameValuePair param4 = new BasicNameValuePair("cityId",
					params[0]);

			BasicNameValuePair param5 = new BasicNameValuePair("areaId",
					params[1]);

			BasicNameValuePair param6 = new BasicNameValuePair("districtId",
					params[2]);
			BasicNameValuePair param7 = new BasicNameValuePair("categoryId",
					params[3]);

			// 请求
			String res = HttpUtils.request(activity.activity,
					"http://203.0.113.10:8010/HuiHuiApple/MerchantList_1_0.ashx",
					param1, param2, param3, param4, param5, param6, param7);

			jsonObject = new JSONObject(res);

		} catch (Exception e) {
			Log.e(MerchantActivity.TAG, "网络请求失败", e);
		}

		return jsonObject;
	}
}
