/*
 * Loads the logged-in member's saved merchant registration step and fills the parent form with it.
 * The member id from the user prefs and a signing parameter go to the server off the UI thread.
 * onPostExecute stores the returned MerchantShopAddStep object and its class, sub-class and city
 * ids on the parent, then copies the display names into the edit boxes. Those stored values feed
 * later steps: ProjectPickClickListener needs merchantClassId, and BaseInfoSaveTask writes into
 * merchantInfo.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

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

final class BaseInfoLoadTask extends AsyncTask {
	BaseInfoLoadTask(MerchantBaseInfo medicineBaseInfo) {
		this.baseInfoActivity = medicineBaseInfo;
	}

	/** parent activity */
	final MerchantBaseInfo baseInfoActivity;

	/**
	 * Any failure, including a reply that is not JSON, is logged and turns into a null result.
	 */
	private JSONObject requestBaseInfo() {
		JSONObject jsonObject = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(
					baseInfoActivity.activity, AppKeys.memberIdKey);
			NameValuePair id = new BasicNameValuePair("memberId", memberId);
			NameValuePair signKeyParam = SignKeyBuilder
					.buildKeyParam(baseInfoActivity.activity);
			String result = HttpUtils.request(baseInfoActivity.activity,
					"http://203.0.113.10:8010/HuiHuiApple/MerchantAddStep.ashx", 
					id, signKeyParam);
			jsonObject = new JSONObject(result);
		} catch (Exception e) {
			Log.e(MerchantBaseInfo.TAG, "网络请求失败", e);
		}
		return jsonObject;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.requestBaseInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject resultJson = (JSONObject) result;
		// The dialog is dismissed first, so it closes on every path.
		DialogHelper.dismiss();
		if (null == resultJson) { // resultJson is null because exception
			ToastUtil.show(baseInfoActivity.activity,
			            baseInfoActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = resultJson.getBoolean("status");
				if (status) {
					// merchantInfo keeps the whole server object, and BaseInfoSaveTask later
					// writes MerchantId into this same instance.
					baseInfoActivity.merchantInfo = resultJson.getJSONObject("MerchantShopAddStep");
					if (baseInfoActivity.merchantInfo != null) {
						// The ids are kept apart from the names shown in the edit boxes;
						// ProjectPickClickListener reads merchantClassId from here.
						baseInfoActivity.merchantClassId = baseInfoActivity.merchantInfo
								.getString("FirstClassId");
						baseInfoActivity.subClassId = baseInfoActivity.merchantInfo.getString("ClassID");
						baseInfoActivity.cityId = baseInfoActivity.merchantInfo.getString("CityID");
						baseInfoActivity.merchantTypeEdit.setText(
								baseInfoActivity.merchantInfo.getString("FirstClassName"));
						baseInfoActivity.styleEdit.setText(
								baseInfoActivity.merchantInfo.getString("ClassName"));
						baseInfoActivity.allNameEdit.setText(
								baseInfoActivity.merchantInfo.getString("AllName"));
						baseInfoActivity.simpleNameEdit.setText(
								baseInfoActivity.merchantInfo.getString("Abbreviation"));
						baseInfoActivity.phoneEdit.setText(
								baseInfoActivity.merchantInfo.getString("Tel"));
						baseInfoActivity.cityEdit.setText(
								baseInfoActivity.merchantInfo.getString("CityName"));
						baseInfoActivity.abstractEdit.setText(
								baseInfoActivity.merchantInfo.getString("BriefIntro"));
					}
				} else {
					ToastUtil.show(baseInfoActivity.activity, resultJson.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing key throws partway through the copying. Fields set before it stay
				// filled, later ones keep their old text, and no message is shown.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
