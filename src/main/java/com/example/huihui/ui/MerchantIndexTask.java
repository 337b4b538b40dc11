/*
 * Loads the merchant index for a city and lays out the home header from it: the merchant ad pager,
 * the platform pager and a pair of middle ad images. The merchant id comes from stored user info
 * under "MerchantId", and the city id is the only execute parameter. onPostExecute writes each
 * section into NativeActivity fields and views in turn. A JSONException part way through therefore
 * leaves earlier sections updated and later ones untouched.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantIndexTask extends AsyncTask {
	final NativeActivity nativeActivity;

	private MerchantIndexTask(NativeActivity nativeActivity) {
		this.nativeActivity = nativeActivity;
	}

	MerchantIndexTask(NativeActivity nativeActivity, byte unused) {
		this(nativeActivity);
	}

	/**
	 * Unlike the signed requests of the other tasks here, this one carries no key parameter. Any
	 * failure is logged and yields null.
	 */
	private JSONObject requestMerchantIndex(String[] params) {
		JSONObject json;
		try {
			String merchantId = UserInfoPrefs.getUserInfo(nativeActivity.activity, "MerchantId");
			BasicNameValuePair merchantIdParam = new BasicNameValuePair("merchantId", merchantId);
			BasicNameValuePair cityIdParam = new BasicNameValuePair("cityId", params[0]);
			String httpResponse = HttpUtils.request(this.nativeActivity.activity,
					"http://203.0.113.10:8010/HuiHuiApple/MerchantIndexList_2.ashx", merchantIdParam,
					cityIdParam);
			json = new JSONObject(httpResponse);
		} catch (Exception e) {
			Log.e(NativeActivity.TAG, "网络请求失败", e);
			json = null;
		}
		return json;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestMerchantIndex((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		Activity activity = this.nativeActivity.activity;
		DialogHelper.dismiss();
		try {
			// A null result is dropped silently: the dialog is dismissed but, unlike in the other
			// tasks here, no toast appears.
			if (json != null) {
				if (json.getBoolean("status")) {
					JSONArray adList = json.getJSONObject(
							"MctIndex").getJSONArray("AdUpAdList");
					// Each pager and its dot row are shown only when their list has entries and
					// are hidden when it is empty. The header then shrinks instead of showing
					// blank pages.
					if ((adList != null)
							&& (adList.length() != 0)) {
						this.nativeActivity.merchantPager.setVisibility(View.VISIBLE);
						this.nativeActivity.mctIndicator.setVisibility(View.VISIBLE);
						this.nativeActivity.showMerchantAds(adList);
					} else {
						this.nativeActivity.merchantPager.setVisibility(View.GONE);
						this.nativeActivity.mctIndicator.setVisibility(View.GONE);
					}
					JSONArray wisdomList = json.getJSONObject(
							"MctIndex").getJSONArray("WisdomInfoList");
					if ((wisdomList != null)
							&& (wisdomList.length() != 0)) {
						this.nativeActivity.platformPager.setVisibility(View.VISIBLE);
						this.nativeActivity.pfmIndicator.setVisibility(View.VISIBLE);
						this.nativeActivity.showPlatformAds(wisdomList);
					} else {
						this.nativeActivity.platformPager.setVisibility(View.GONE);
						this.nativeActivity.pfmIndicator.setVisibility(View.GONE);
					}
					// getString returns the text "null" when the field holds JSON null. The middle
					// ad objects are therefore replaced only when present; otherwise the previous
					// leftJson or rightJson stays.
					if (!json.getJSONObject("MctIndex")
							.getString("AdMidLeft").equals("null"))
						this.nativeActivity.leftJson = json
								.getJSONObject("MctIndex").getJSONObject(
										"AdMidLeft");
					if (!json.getJSONObject("MctIndex")
							.getString("AdMidRight").equals("null"))
						this.nativeActivity.rightJson = json
								.getJSONObject("MctIndex").getJSONObject(
										"AdMidRight");
					this.nativeActivity.leftUrl = json.getJSONObject(
							"MctIndex").getString("AdMidLeftUrl");
					this.nativeActivity.rightUrl = json.getJSONObject(
							"MctIndex").getString("AdMidRighUrl");
					this.nativeActivity.leftTitle = json.getJSONObject(
							"MctIndex").getString("AdMidLeftTitle");
					this.nativeActivity.rightTitle = json.getJSONObject(
							"MctIndex").getString("AdMidRighTitle");
					// Only the left url gates the whole middle block. When it is non-empty, both
					// images load, each falling back to the placeholder drawable, and the right
					// image reads rightJson whether or not rightUrl is set.
					if ((this.nativeActivity.leftUrl != null)
							&& (!this.nativeActivity.leftUrl.equals(""))) {
						this.nativeActivity.activityMctLayout.setVisibility(View.VISIBLE);
						this.nativeActivity.leftAdIcon
								.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader2.getInstance(this.nativeActivity.activity).displayImage(
								this.nativeActivity.leftAdIcon,
								this.nativeActivity.leftJson
										.getString("AdMidLeftImg"),
								R.drawable.invite_reg_no_photo);
						this.nativeActivity.rightAdIcon
								.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader2.getInstance(this.nativeActivity.activity).displayImage(
								this.nativeActivity.rightAdIcon,
								this.nativeActivity.rightJson
										.getString("AdMidRighImg"),
								R.drawable.invite_reg_no_photo);
					} else {
						this.nativeActivity.activityMctLayout.setVisibility(View.GONE);
					}
				} else {
					// A false status shows the server's msg. A missing MctIndex or middle-ad key
					// lands in the catch below, which shows the exception message.
					ToastUtil.show(this.nativeActivity.activity,
							json.getString("msg"));
				}
			}
		} catch (JSONException e) {
			ToastUtil.show(this.nativeActivity.activity, e.getMessage());
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
