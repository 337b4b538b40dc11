/*
 * Submits the first registration step of a merchant and, on success, moves on to the business-info
 * screen. Seven strings from the caller become request parameters on a background thread. The
 * reply's MerchantID is then written into the parent's merchantInfo, which is serialized and
 * handed to BuisnessInfo as registInfo. This relies on BaseInfoLoadTask having already filled
 * merchantInfo.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class BaseInfoSaveTask extends AsyncTask {
	BaseInfoSaveTask(MerchantBaseInfo medicineBaseInfo) {
		this.baseInfoActivity = medicineBaseInfo;
	}

	/** parent activity */
	final MerchantBaseInfo baseInfoActivity;

	/**
	 * param must hold, in order, merchantID, classID, allName, abbreviation, tel, cityID and
	 * briefIntro. Fewer than seven values throw inside the try and yield null, which is shown as
	 * the generic error.
	 */
	private JSONObject saveBaseInfo(String... param) {
		JSONObject jsonObject = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(
					baseInfoActivity.activity, AppKeys.memberIdKey);
			NameValuePair id = new BasicNameValuePair("memberId", memberId);
			NameValuePair signKeyParam = SignKeyBuilder.buildKeyParam(baseInfoActivity.activity);
			NameValuePair merchantParam = new BasicNameValuePair(
					"merchantID", param[0]);
			NameValuePair classIdParam = new BasicNameValuePair("classID", param[1]);
			NameValuePair allNameParam = new BasicNameValuePair("allName", param[2]);
			NameValuePair abbreviationParam = new BasicNameValuePair("abbreviation", param[3]);
			// webSite and merchantTags are always sent as empty strings.
			NameValuePair webSiteParam = new BasicNameValuePair("webSite", "");
			NameValuePair telParam = new BasicNameValuePair("tel", param[4]);
			NameValuePair merchantTagParam = new BasicNameValuePair("merchantTags", "");
			NameValuePair cityParam = new BasicNameValuePair("cityID", param[5]);
			NameValuePair briefIntroParam = new BasicNameValuePair("briefIntro", param[6]);
			String result = HttpUtils.request(baseInfoActivity.activity,
					"http://203.0.113.10:8010/HuiHuiApple/MerchantAddStep1.ashx", 
					 id, signKeyParam, merchantParam, classIdParam, allNameParam, abbreviationParam,
					 webSiteParam, telParam, merchantTagParam, cityParam, briefIntroParam);
			jsonObject = new JSONObject(result);
		} catch (Exception e) {
			Log.e(MerchantBaseInfo.TAG, "网络请求失败", e);
		}
		return jsonObject;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast succeeds only when execute was given a String[] as its argument array.
		return this.saveBaseInfo((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject resultJson = (JSONObject) result;
		DialogHelper.dismiss();
		if (null == resultJson) { // resultJson is null because exception
			ToastUtil.show(baseInfoActivity.activity,
			            baseInfoActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = resultJson.getBoolean("status");
				if (status) {
					// MerchantId is added to the loaded object in place before serializing, so the
					// next screen receives both the loaded fields and the new id.
					baseInfoActivity.merchantInfo.put("MerchantId", resultJson.getString("MerchantID"));
					NameValuePair merchantParam = new BasicNameValuePair("registInfo", 
							baseInfoActivity.merchantInfo.toString());
					ActivityLauncher.startWithParams(baseInfoActivity.activity, 
							BuisnessInfo.class, new NameValuePair[] { merchantParam });
				} else {
					ToastUtil.show(baseInfoActivity.activity, resultJson.getString("msg"));
				}
			} catch (JSONException e) {
				// Unlike in BaseInfoLoadTask, a malformed reply here also shows the generic error
				// toast.
				e.printStackTrace();
				ToastUtil.show(baseInfoActivity.activity,
				            baseInfoActivity.activity.getString(R.string.message_response_error));
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
