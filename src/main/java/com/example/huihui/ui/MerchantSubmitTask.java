/*
 * Final step of merchant registration: uploads the logo and business licence images together with
 * the merchant and bank card ids, then closes the registration screens on success. onPreExecute
 * shows a wait dialog. doInBackground sends a request that carries two file entries built from
 * MerchantPicture's static picture paths. onPostExecute acts on the JSON status. The execute
 * argument is not read.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantSubmitTask extends
		AsyncTask<String, Object, JSONObject> {

	private MerchantSubmitTask(MerchantPicture picture) {
		this.picture = picture;
	}

	/**
	 * The byte argument is ignored; it selects this non-private constructor.
	 */
	MerchantSubmitTask(MerchantPicture picture, byte b) {
		this(picture);
	}

	final MerchantPicture picture;

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(picture.activity, picture.activity
				.getString(R.string.message_title_tip),
				picture.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... param) {
		// This reads the picture screen's fields rather than the execute parameters.
		return submitMerchant();
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(picture.activity,
					picture.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = result.getBoolean("status");
				// On success, the record screen's filter is switched back to Projecting and its
				// list is reloaded. Then every activity tracked by ExitApplication is finished,
				// and this picture screen closes.
				if (status) {
					ToastUtil.show(picture.activity, result.getString("msg"));
					picture.recordActivity.merchantId = "Projecting";
					picture.recordActivity.loadMerchants();
					ExitApplication.getInstance().finishAll();
					picture.finish();
				} else {
					ToastUtil.show(picture.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				// A malformed reply is logged and reported with the response error toast; the
				// dialog is already gone.
				e.printStackTrace();
				ToastUtil.show(picture.activity,
						picture.activity.getString(R.string.message_response_error));
			}

		}
	}

	private JSONObject submitMerchant() {
		// This is left null when any step throws, so onPostExecute shows the response-error toast.
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(picture.activity, AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam = new BasicNameValuePair("memberId", memberId);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(picture.activity);

			BasicNameValuePair merchantIdParam = new BasicNameValuePair("merchantId",
					picture.merchantId);
			BasicNameValuePair memberBankCardIdParam = new BasicNameValuePair("memberBankCardId",
					picture.bankCardId);

			// Each file entry is a map whose name is the form field and whose path is the local
			// file. logoUrl takes largePicturePath and businessLicensePhoto takes
			// smallPicturePath.
			List<Map<String, String>> files = new ArrayList<Map<String, String>>();
			Map<String, String> logoUrl = new HashMap<String, String>();
			logoUrl.put("name", "logoUrl");
			logoUrl.put("path", MerchantPicture.largePicturePath);
			files.add(logoUrl);
			Map<String, String> businessLicensePhoto = new HashMap<String, String>();
			businessLicensePhoto.put("name", "businessLicensePhoto");
			businessLicensePhoto.put("path", MerchantPicture.smallPicturePath);
			files.add(businessLicensePhoto);

			try {
				String resultString = HttpUtils.request(
						picture.activity,
						"http://203.0.113.10:8010/HuiHuiApple/MerchantAddStep4.ashx",
						files,
						memberIdParam,
						keyParam,
						merchantIdParam,
						memberBankCardIdParam);
				result = new JSONObject(resultString);
			} catch (Exception e) {
				Log.e(MerchantPicture.logTag, "网络请求失败", e);
			}
		} catch (Exception e) {
			Log.e(MerchantPicture.logTag, "网络请求失败", e);
		}
		return result;
	}

}
