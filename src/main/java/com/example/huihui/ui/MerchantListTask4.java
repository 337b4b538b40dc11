/*
 * Loads one page of the merchant list for the current filters and merges it into the parent's list
 * view. The page number comes from the parent's pageIndex. The result replaces the adapter's data
 * on page 1 and is appended on later pages. When a request fails or a later page comes back empty,
 * pageIndex moves back by one but never below 1. When the server flags the last page,
 * MerchantListTask3 is started with the city, category, sub-category and area ids.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantListTask4 extends AsyncTask {
	MerchantListTask4(MerchantActivity medicineActivity) {
		this.merchantActivity = medicineActivity;
	}

	final MerchantActivity merchantActivity;

	/**
	 * args order is cityId, areaId, districtId, categoryId, mapY, mapX, allName. The keys, not the
	 * variable names, show which value goes where; any exception returns null.
	 */
	private JSONObject requestMerchantList(String... args) {
		JSONObject jsonObject = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(
					merchantActivity.activity, AppKeys.memberIdKey);
			NameValuePair id = new BasicNameValuePair("memberid", memberId);
			NameValuePair signKeyParam = SignKeyBuilder
					.buildKeyParam(merchantActivity.activity);
			NameValuePair merchantIdParam = new BasicNameValuePair(
					"pageIndex", String.valueOf(merchantActivity.pageIndex));
			NameValuePair cityParam = new BasicNameValuePair("cityId", args[0]);
			NameValuePair areaParam = new BasicNameValuePair("areaId", args[1]);
			NameValuePair areasParam = new BasicNameValuePair("districtId", args[2]);
			NameValuePair categoryParam = new BasicNameValuePair("categoryId", args[3]);
			NameValuePair priceParam = new BasicNameValuePair("mapY", args[4]);
			NameValuePair selectParam = new BasicNameValuePair("mapX", args[5]);
			NameValuePair orderParam = new BasicNameValuePair("allName", args[6]);
			String result = HttpUtils.request(merchantActivity.activity,
					"http://203.0.113.10:8010/HuiHuiApple/MerchantListTop_1_0.ashx", id,
					signKeyParam, merchantIdParam, cityParam, areaParam, 
					areasParam, categoryParam, priceParam, selectParam, orderParam);
			jsonObject = new JSONObject(result);
		} catch (Exception e) {
			Log.e(MerchantActivity.TAG, "网络请求失败", e);
		}
		return jsonObject;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.requestMerchantList((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject resultJson = (JSONObject) result;
		DialogHelper.dismiss();
		if (null == resultJson) { // resultJson is null because exception
			// For example, a failure on page 3 leaves pageIndex at 2, while on page 1 it stays 1.
			if (merchantActivity.pageIndex > 1) {
				merchantActivity.pageIndex -= 1;
			}
			ToastUtil.show(merchantActivity.activity,
			            merchantActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (resultJson.getBoolean("status")) {
					merchantActivity.shopArray = resultJson.getJSONArray("merchantShop");
					// searching holds the server's IsLastPage flag and is read before the page is
					// merged.
					merchantActivity.searching = resultJson.getBoolean("IsLastPage");
					if (merchantActivity.pageIndex == 1) {
						if (merchantActivity.shopArray != null
								&& merchantActivity.shopArray.length() != 0) {
							merchantActivity.listView.setVisibility(View.VISIBLE);
							merchantActivity.noShopText.setVisibility(View.GONE);
							merchantActivity.shopAdapter.setMerchants(merchantActivity.shopArray);
						} else {
							// An empty first page clears the adapter but leaves the visibility of
							// the list and the no-shop label unchanged.
							merchantActivity.shopAdapter.clear();
						}
					} else {
						if (merchantActivity.shopArray != null
								&& merchantActivity.shopArray.length() != 0) {
							merchantActivity.shopAdapter.appendMerchants(merchantActivity.shopArray);
						} else {
							// An empty later page rolls pageIndex back, for example from 4 to 3,
							// so pageIndex names the last page that had data.
							merchantActivity.pageIndex -= 1;
						}
					}
					// Pull-to-load and the list are re-enabled only on a successful reply; the
					// error paths leave them as they were.
					merchantActivity.listView.setPullLoadEnabled(true);
					merchantActivity.listView.setEnabled(true);
					if (merchantActivity.searching) {
						// Runs only when IsLastPage was true, and its four strings are the
						// parent's current filter ids.
						new MerchantListTask3(merchantActivity, (byte) 0)
								.execute(new String[] {merchantActivity.cityId, merchantActivity.categoryId, 
								        merchantActivity.subCategoryId, merchantActivity.areaId});
					}
				} else {
					if (merchantActivity.pageIndex > 1) {
						merchantActivity.pageIndex -= 1;
					}
					ToastUtil.show(merchantActivity.activity, resultJson.getString("msg"));
				}
			} catch (JSONException e) {
				if (merchantActivity.pageIndex > 1) {
					merchantActivity.pageIndex -= 1;
				}
				ToastUtil.show(merchantActivity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(merchantActivity.activity,
				merchantActivity.activity.getString(R.string.message_title_tip),
		                   merchantActivity.activity.getString(R.string.message_wait_load_data));
	}
}
