/*
 * Sends a cancel-top request for one VIP card record of the logged-in member and reports the
 * outcome on MyCardDetail. onPreExecute opens a wait dialog. doInBackground posts the member id,
 * the signed key pair and params[0] as vipCardRecordId, then parses the reply. onPostExecute
 * closes the dialog, toasts the server's msg, and finishes the detail screen only when status is
 * true.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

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

final class CancelTopCardTask extends AsyncTask {

	final MyCardDetail detail;

	CancelTopCardTask(MyCardDetail detail) {
		this.detail = detail;
	}

	/**
	 * Every exception is logged and turned into null, so onPostExecute can show the generic
	 * response error instead of the worker thread failing. This covers network errors, a non-JSON
	 * body and a missing params[0].
	 */
	private JSONObject requestCancelTop(String[] params) {
		String url = "http://203.0.113.10:8010/CardApp/CancelTopVIPCard.ashx";
		JSONObject result = null;
		try{
			String memberId = UserInfoPrefs.getUserInfo(detail.activity, AppKeys.memberIdKey);
			String response = HttpUtils.request(detail.activity, url, (new NameValuePair[] {
				new BasicNameValuePair("memberid", memberId), SignKeyBuilder.buildKeyParam(detail.activity), new BasicNameValuePair("vipCardRecordId", params[0])
				}));
			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e(MyCardDetail.TAG, "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", e);
			result = null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The cast needs the caller to pass a String[] at runtime whose first element is the card
		// record id.
		return requestCancelTop((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject result = (JSONObject)obj;
		Activity activity = detail.activity;
		// The dialog is dismissed before any branch, so the wait dialog from onPreExecute closes
		// on success, on server refusal and on a parse failure alike.
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
		} else {
			try {
				// A missing or non-boolean status throws JSONException, and that exception's
				// message is toasted. Only a true status closes the detail screen.
				if (result.getBoolean("status")) {
					ToastUtil.show(detail.activity, result.getString("msg"));
					detail.finish();
				} else {
					ToastUtil.show(detail.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(detail.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(detail.activity, detail.activity.getString(R.string.message_title_tip),
		detail.activity.getString(R.string.message_wait_load_data));
	}

}
