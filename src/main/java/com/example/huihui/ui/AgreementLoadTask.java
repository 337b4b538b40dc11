/*
 * Fetches the merchant agreement text on a background thread and shows it in the parent's web
 * view. doInBackground performs the HTTP request and parses the reply. onPostExecute runs on the
 * UI thread, closes the shared progress dialog, and then either renders the Content HTML or shows
 * an error toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AgreementLoadTask extends AsyncTask {
	AgreementLoadTask(MerchantAgreement merchantAgreementActivity) {
		this.agreementActivity = merchantAgreementActivity;
	}

	/** parent activity */
	final MerchantAgreement agreementActivity;

	/**
	 * Returns null when the request or the JSON parsing fails for any reason, and onPostExecute
	 * treats that as a network error.
	 */
	private JSONObject requestAgreement() {
		JSONObject jsonObject = null;
		try {
			String result = HttpUtils.request(agreementActivity.agreementActivity,
					"http://203.0.113.10:8010/HuiHuiApple/Agreement.ashx");
			jsonObject = new JSONObject(result);
		} catch (Exception e) {
			Log.e("MerchantAgreement", "网络请求失败", e);
		}
		return jsonObject;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.requestAgreement();
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject resultJson = (JSONObject) result;
		DialogHelper.dismiss();
		if (null == resultJson) { // resultJson is null because exception
			ToastUtil.show(agreementActivity.agreementActivity,
			            agreementActivity.agreementActivity.getString(R.string.message_response_error));
		} else {
			try {
				// A missing status, infoAbout or Content key throws JSONException, and its message
				// is toasted.
				boolean status = resultJson.getBoolean("status");
				if (status) {
					JSONObject infoAbout = resultJson.getJSONObject("infoAbout");
					// With a null base URL and a null history URL, the HTML is loaded as plain
					// data in UTF-8.
					agreementActivity.webView.loadDataWithBaseURL(null,
							infoAbout.getString("Content"),
							"text/html", 
							"UTF-8", null);                 
				} else {
					ToastUtil.show(agreementActivity.agreementActivity,
							resultJson.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(agreementActivity.agreementActivity, 
						e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
