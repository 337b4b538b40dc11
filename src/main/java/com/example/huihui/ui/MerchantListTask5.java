/*
 * Background task that fetches the member's merchant applications filtered by a status string and
 * refreshes the MerchantRecordActivity list. A wait dialog covers the request, and doInBackground
 * signs it with the stored member id. onPostExecute stores the returned array in the activity's
 * records field. It then either passes the array to the adapter or swaps in the empty-state
 * layout. The single execute argument is sent as the status parameter.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

final class MerchantListTask5 extends AsyncTask<String, Object, JSONObject> {

	private MerchantListTask5(MerchantRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this non-private constructor.
	 */
	MerchantListTask5(MerchantRecordActivity activity, byte b) {
		this(activity);
	}

	final MerchantRecordActivity activity;

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity,
				activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... param) {
		return requestMerchantList(param);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = result.getBoolean("status");
				if (status) {
					// An empty array clears the adapter and hides the list behind the no-merchant
					// layout. A missing merchantInfo key throws, ends in the catch and leaves the
					// views unchanged.
					activity.records = result.getJSONArray("merchantInfo");
					if (activity.records == null || activity.records.length() == 0) {
						activity.recordAdapter.clear();
						activity.listView.setVisibility(View.GONE);
						activity.noMerchantLayout.setVisibility(View.VISIBLE);
					} else {
						activity.listView.setVisibility(View.VISIBLE);
						activity.noMerchantLayout.setVisibility(View.GONE);
						activity.recordAdapter.setItems(activity.records);
					}
				} else {
					ToastUtil.show(activity.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	private JSONObject requestMerchantList(String... param) {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam = new BasicNameValuePair("memberId",
					memberId);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);
			// param[0] is sent as status. With no execute argument, this line throws; the error is
			// logged and null is returned.
			BasicNameValuePair statusParam = new BasicNameValuePair("status", param[0]);
			try {
				String resultString = HttpUtils.request(
						activity.activity,
						"http://203.0.113.10:8010/HuiHuiApple/MemberMerchantList_1_0.ashx",
						memberIdParam,
						keyParam,
						statusParam);
				result = new JSONObject(resultString);
			} catch (Exception e) {
				Log.e(MerchantRecordActivity.TAG, "网络请求失败", e);
			}
		} catch (Exception e) {
			Log.e(MerchantRecordActivity.TAG, "网络请求失败", e);
		}
		return result;
	}

}
