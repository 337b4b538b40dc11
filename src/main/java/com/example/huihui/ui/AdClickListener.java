/*
 * Routes a tap on a home-screen ad to one of three screens, chosen by a marker in the ad's url. A
 * url containing cityandcitytype=3 opens MerchantGoodsDetail with ids cut out of the url itself.
 * One containing cityandcitytype=5 opens ActivityCloudMenuList with values read from the ad's
 * merchant JSON. Any other url opens AdvertActivity with the url and the ad title. The url and
 * JSON are fixed at construction, so each ad view needs its own listener.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AdClickListener implements View.OnClickListener {
	final NativeActivity nativeActivity;
	private final String url;
	private final JSONObject merchantInfo;

	AdClickListener(NativeActivity nativeActivity, String url, JSONObject merchantInfo) {
		this.nativeActivity = nativeActivity;
		this.url = url;
		this.merchantInfo = merchantInfo;
	}

	@Override
	public final void onClick(View view) {
		Log.d(NativeActivity.TAG, new StringBuilder("url:").append(this.url)
				.toString());
		if (this.url.indexOf("cityandcitytype=3") != -1) {
			// goods and shop ids are taken from the query part of the url
			String shopId = this.url.substring(16 + this.url.indexOf("&merchantShopId="));
			String serviceId = this.url.substring(11
					+ this.url.indexOf("&serviceId="), this.url
					.indexOf("&merchantShopId="));
			BasicNameValuePair infoKeyParam = new BasicNameValuePair("infokey", "1");
			BasicNameValuePair goodsIdParam = new BasicNameValuePair("merchantGoodsId", serviceId);
			BasicNameValuePair shopIdParam = new BasicNameValuePair("merchantShopId", shopId);
			BasicNameValuePair logoParam = new BasicNameValuePair("logo", "");
			ActivityLauncher.startWithParams(this.nativeActivity.activity, MerchantGoodsDetail.class,
					new NameValuePair[] { infoKeyParam,
							goodsIdParam, shopIdParam,
							logoParam });
		} else if (this.url.indexOf("cityandcitytype=5") != -1) {
			try {
				// The logo is stored before any other key is read. If a later key is missing, the
				// logo stays saved while the JSONException skips the launch and only prints a
				// trace.
				this.nativeActivity.saveString(AppKeys.cardLogoKey, this.merchantInfo.getString("Logo"));
				BasicNameValuePair modelTypeParam = new BasicNameValuePair("ModelType", this.merchantInfo.getString("ModelType"));
				BasicNameValuePair selectSeatParam = new BasicNameValuePair("IsSelectSeat", this.merchantInfo.getString("IsSelectSeat"));
				BasicNameValuePair IsZCWaiMai = new BasicNameValuePair("IsZCWaiMai", this.merchantInfo.getString("IsZCWaiMai"));
				BasicNameValuePair shopListParam = new BasicNameValuePair("shopList", this.merchantInfo.getJSONArray("ShopList").toString());
				BasicNameValuePair merchantIdParam = new BasicNameValuePair("merchantId", this.merchantInfo.getString("MerchantID"));
				BasicNameValuePair descriptionParam = new BasicNameValuePair("YHDescription", this.merchantInfo.getString("YHDescription"));
				BasicNameValuePair manParam = new BasicNameValuePair("Man", this.merchantInfo.getString("Man"));
				BasicNameValuePair jianParam = new BasicNameValuePair("Jian", this.merchantInfo.getString("Jian"));
				ActivityLauncher.startWithParams(this.nativeActivity.activity, ActivityCloudMenuList.class,
						new NameValuePair[] { shopListParam,
								modelTypeParam, selectSeatParam,
								merchantIdParam, descriptionParam,
								manParam, jianParam,
								IsZCWaiMai });
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// optString gives an empty title when AdTitle is absent, so this branch cannot fail on
			// the JSON. It launches from the parent activity, unlike the two branches above.
			BasicNameValuePair titleParam = new BasicNameValuePair("title", this.merchantInfo.optString("AdTitle"));
			BasicNameValuePair urlParam = new BasicNameValuePair("url", this.url);
			ActivityLauncher.startWithParams(this.nativeActivity.activity.getParent(), AdvertActivity.class, new NameValuePair[] {
					titleParam, urlParam });
		}
	}
}
