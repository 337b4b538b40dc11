/*
 * Loads one page of a merchant's shops in the background into MerchantShop's pull-to-load list.
 * doInBackground posts the member id, a signing key parameter, the page index and the merchant id,
 * then parses the reply. onPostExecute closes the wait dialog, then replaces the adapter items for
 * page 1 or appends them for later pages. Whenever a page above 1 fails or comes back empty,
 * shop.pageIndex is lowered by one, so the next pull asks for that page number again.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantShopTask extends AsyncTask {
	final MerchantShop shop;

	private MerchantShopTask(MerchantShop merchantShop) {
		shop = merchantShop;
	}

	MerchantShopTask(MerchantShop merchantShop, byte unused) {
		this(merchantShop);
	}

	/**
	 * args[0] is the merchant id and args[1] the page index, even though they are sent in the
	 * other order. Any failure returns null.
	 */
	private JSONObject fetchMerchantShops(String[] args) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(shop.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdPair = new BasicNameValuePair(
					"memberid", memberId);

			BasicNameValuePair merchantIdPair = new BasicNameValuePair(
					"merchantId", args[0]);

			NameValuePair keyPair = SignKeyBuilder.buildKeyParam(shop.activity);

			BasicNameValuePair pageIndexPair = new BasicNameValuePair(
					"pageIndex", args[1]);

			String response = HttpUtils.request(shop.activity,
					"http://203.0.113.1:8010/HuiHuiApple/MerchantShopList.ashx",
					memberIdPair, keyPair, pageIndexPair, merchantIdPair);

			return new JSONObject(response);

		} catch (Exception e) {
			Log.e("MerchantShop", "网络请求失败", e);
		}
		return null;
	}

	@Override
	final protected Object doInBackground(Object params[]) {
		return fetchMerchantShops((String[]) params);
	}

	@Override
	final protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			// For example, a failed load of page 3 sets pageIndex back to 2. Page 1 is never
			// lowered.
			if (shop.pageIndex > 1) {
				shop.pageIndex = -1 + shop.pageIndex;
			}
			ToastUtil.show(shop.activity,
					shop.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					JSONArray items = json
							.getJSONArray("merchantShop");
					// The first page replaces the adapter's items instead of adding to them.
					if (shop.pageIndex == 1) {
						if (items != null && items.length() != 0) {
							shop.listView.setVisibility(View.VISIBLE);
							shop.noShopLayout.setVisibility(View.GONE);
							shop.adapter.setItems(items);
						} else {
							// An empty first page clears the list, disables it and pull-loading,
							// and shows the no-shop layout. The return skips the re-enabling
							// below.
							shop.adapter.clear();
							shop.listView.setEnabled(false);
							shop.listView.setPullLoadEnabled(false);
							shop.listView.setVisibility(View.GONE);
							shop.noShopLayout.setVisibility(View.VISIBLE);
							return;
						}
					} else if (items != null && items.length() != 0) {
						shop.adapter.appendItems(items);
					} else {
						// A later page with no items, such as page 4, drops pageIndex back to 3
						// and keeps the items already shown.
						shop.pageIndex = -1 + shop.pageIndex;
					}
					// This is reached for a non-empty first page and for every successful later
					// page. It turns pull-loading back on after an earlier empty first page
					// disabled it.
					shop.listView.setPullLoadEnabled(true);
					shop.listView.setEnabled(true);
				} else {
					if (shop.pageIndex > 1) {
						shop.pageIndex = -1 + shop.pageIndex;
					}
					ToastUtil.show(shop.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				// A malformed reply rolls the page back like a network failure, and shows the
				// parse error text.
				if (shop.pageIndex > 1) {
					shop.pageIndex = -1 + shop.pageIndex;
				}
				ToastUtil.show(shop.activity, e.getMessage());
			}
		}
	}

	@Override
	final protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(shop.activity,
				shop.activity.getString(R.string.message_title_tip),
				shop.activity.getString(R.string.message_wait_load_data));
	}

}
