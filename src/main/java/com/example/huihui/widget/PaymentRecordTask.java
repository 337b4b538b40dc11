/*
 * Loads the member's payment records in the background and hands them to the fragment.
 * onPreExecute shows a loading dialog, doInBackground posts the member id and signing key
 * parameter, and onPostExecute dismisses the dialog and routes the reply. An empty list switches
 * the fragment to its no-payment tab, a non-empty one goes to setRecords, and a false status shows
 * the server msg.
 */
package com.example.huihui.widget;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PaymentRecordTask extends AsyncTask {
	final PaymentFragment fragment;

	private PaymentRecordTask(PaymentFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte parameter is unused; it exposes a package constructor alongside the private one.
	 */
	PaymentRecordTask(PaymentFragment fragment, byte b) {
		this(fragment);
	}

	/**
	 * Takes no task arguments. Every exception, network or parsing, is logged and turned into
	 * null, which shows the response-error message.
	 */
	private JSONObject fetchRecords() {
		try {
			String memberId = UserInfoPrefs.getUserInfo(fragment.activity, AppKeys.memberIdKey);
			BasicNameValuePair idParam = new BasicNameValuePair("memberid", memberId);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(fragment.activity);
			String response = HttpUtils.request(fragment.activity,
					"http://203.0.113.10:8010/AppService/PaymentRecord.ashx", new NameValuePair[] {
							idParam, keyParam });
			return new JSONObject(response);
		} catch (Exception e) {
			Log.e(PaymentFragment.logTag, "网络请求失败", e);
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		return fetchRecords();
	}

	@Override
	protected final void onPostExecute(Object arg0) {
		JSONObject json = (JSONObject) arg0;
		DialogHelper.dismiss();

		if (json == null) {
			ToastUtil.show(this.fragment.activity,
					this.fragment.activity.getString(R.string.message_response_error));
		} else
			try {
				boolean ok = json.getBoolean("status");
				if (ok) {
					JSONArray records = json.getJSONArray("paymentRecord");
					// A missing paymentRecord key throws JSONException and is only printed, so
					// neither the empty tab nor the list is updated.
					if ((records == null) || (records.length() == 0))
						PaymentFragment.showNoPaymentTab(this.fragment);
					else
						this.fragment.setRecords(records);
				} else {
					String msg = json.getString("msg");
					ToastUtil.show(this.fragment.activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(this.fragment.activity,
				this.fragment.activity.getString(R.string.message_title_tip),
				this.fragment.activity.getString(R.string.message_wait_load_data));
	}
}
