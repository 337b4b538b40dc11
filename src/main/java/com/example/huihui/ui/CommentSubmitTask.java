/*
 * Background task that posts a user's comment about a merchant and reports the server's answer.
 * onPreExecute shows a wait dialog. doInBackground builds the signed request from the stored
 * member id and the two execute arguments. onPostExecute closes the dialog and shows the outcome
 * as a toast. Callers must pass the merchant id first and the comment text second, as
 * SaySomeSendClickListener does.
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

final class CommentSubmitTask extends
		AsyncTask<String, Object, JSONObject> {

	private CommentSubmitTask(MerchantSaySome saySome) {
		this.saySome = saySome;
	}

	/**
	 * The byte argument is ignored; code outside the class constructs the task through this
	 * overload.
	 */
	CommentSubmitTask(MerchantSaySome saySome, byte b) {
		this(saySome);
	}

	final MerchantSaySome saySome;

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(saySome.activity,
				saySome.activity.getString(R.string.message_title_tip),
				saySome.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... param) {
		return sendComment(param);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		// A null result means the request or the JSON parsing failed in sendComment, so a generic
		// response-error toast is shown.
		if (result == null) {
			ToastUtil.show(saySome.activity,
					saySome.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = result.getBoolean("status");
				// Success and failure both show the server's msg text. A missing status or msg
				// field lands in the catch, which shows the exception message.
				if (status) {
					ToastUtil.show(saySome.activity, result.getString("msg"));
				} else {
					ToastUtil.show(saySome.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(saySome.activity, e.getMessage());
			}

		}
	}

	private JSONObject sendComment(String... param) {
		// This stays null when anything below throws, and onPostExecute treats that as a failed
		// response.
		JSONObject result = null;
		try {

			String memberId = UserInfoPrefs.getUserInfo(saySome.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(saySome.activity);
			BasicNameValuePair merchantIdParam = new BasicNameValuePair("merchantId", param[0]);
			BasicNameValuePair messParam = new BasicNameValuePair("mess", param[1]);
			// option is fixed to 1 and rank to 0 for every comment sent from here.
			BasicNameValuePair optionParam = new BasicNameValuePair("option", "1");
			BasicNameValuePair rankParam = new BasicNameValuePair("rank", "0");
			try {
				String resultString = HttpUtils.request(
						saySome.activity,
						"http://203.0.113.10:8010/HuiHuiApple/MerchantComment.ashx",
						memberIdParam,
						keyParam,
						merchantIdParam,
						messParam,
						optionParam,
						rankParam);
				result = new JSONObject(resultString);
			} catch (Exception e) {
				Log.e("MerchantSaySome", "网络请求失败", e);
			}
		} catch (Exception e) {
			Log.e("MerchantSaySome", "网络请求失败", e);
		}
		return result;
	}

}
