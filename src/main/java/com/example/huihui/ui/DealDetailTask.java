/*
 * Fetches one group-buy deal by id and fills MerchantGoodsDetail from it. The background step
 * returns null on any failure, and null gives a generic error toast. Otherwise a status other than
 * "OK" shows the reply's errorMessage. With "OK", only the first deal is used. Its title, prices,
 * description, image and buy link go into views and fields. The first business, if any, fills the
 * shop name, address, phone and coordinates.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购（点评）商品的详情：名称、价格、购买地址和适用的商户
 */
final class DealDetailTask extends AsyncTask<String, Integer, JSONObject> {
	final MerchantGoodsDetail detail;

	DealDetailTask(MerchantGoodsDetail detail) {
		this.detail = detail;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(detail.activity, detail.activity.getString(R.string.message_title_tip),
				detail.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		try {
			String response = HttpUtils.request(detail.activity, "http://203.0.113.10:8015/DianPing/GetSingleDeal.ashx",
					new BasicNameValuePair("deal_id", params[0]));
			return new JSONObject(response);
		} catch (Exception ex) {
			Log.e("DealDetailTask", "网络请求失败", ex);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			// Here status is the string "OK", not a boolean as in the other tasks.
			if (!result.getString("status").equals("OK")) {
				ToastUtil.show(detail.activity, result.getJSONObject("error").getString("errorMessage"));
				return;
			}
			// Only the first entry of deals is used; an empty array throws and falls into the
			// catch below.
			JSONObject deal = result.getJSONArray("deals").getJSONObject(0);
			detail.goodsJson = deal;
			detail.goodsName.setText(deal.getString("title"));
			// Two decimals with a yuan sign: 12.5 becomes "￥12.50".
			detail.priceNow.setText(String.format("￥%.2f", deal.getDouble("current_price")));
			detail.priceOld.setText(String.format("￥%.2f", deal.getDouble("list_price")));
			detail.introductionText.setText(deal.getString("description"));
			detail.logoUrl = deal.getString("image_url");
			// stringNote1 gets the image URL and stringNote3 the title, alongside logoUrl.
			detail.stringNote1 = detail.logoUrl;
			detail.stringNote3 = deal.getString("title");
			detail.buyUrl = deal.getString("deal_url");
			detail.shops = deal.getJSONArray("businesses");
			// With no businesses, the shop views and coordinates keep whatever they held before.
			if (detail.shops.length() != 0) {
				JSONObject shop = detail.shops.getJSONObject(0);
				detail.shopNameText.setText(shop.getString("name"));
				detail.shopAddressText.setText(shop.getString("address"));
				detail.askTelText.setText("咨询电话:" + shop.getString("telephone"));
				// deadlineNote receives the shop's telephone number.
				detail.deadlineNote = shop.getString("telephone");
				detail.latitude = shop.getString("latitude");
				detail.longitude = shop.getString("longitude");
			}
		} catch (JSONException ex) {
			// A missing key stops filling midway; fields already set stay set.
			ToastUtil.show(detail.activity, ex.getMessage());
		}
	}
}
