/*
 * Loads one member's card account detail from the server on a background thread and fills
 * ActivityAccountDetail's list and header views with it. A wait dialog is shown in onPreExecute
 * and dismissed in onPostExecute. doInBackground returns either the parsed JSON object or null,
 * and onPostExecute on the UI thread reports null as a response error. The activity's isSelectSeat
 * chooses which order array feeds the adapter.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountDetailTask extends AsyncTask {

	final ActivityAccountDetail activity;

	private AccountDetailTask(ActivityAccountDetail activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one, which
	 * stores the owning activity.
	 */
	AccountDetailTask(ActivityAccountDetail activity, byte b) {
		this(activity);
	}

	/**
	 * params[0] becomes xMemberID and the signed key parameter is added last. Any failure in the
	 * request or the JSON parsing is logged and yields null.
	 */
	private JSONObject requestAccountDetail(String... params) {
		JSONObject jo = null;
		try {
			String userId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			BasicNameValuePair memberId = new BasicNameValuePair("MemberId", userId);
			BasicNameValuePair xMemberId = new BasicNameValuePair("xMemberID", params[0]);
			NameValuePair key = SignKeyBuilder.buildKeyParam(activity.activity);
			String url = "http://203.0.113.1:8010/HuiHuiApple/VIPCardMemberZHDetail.ashx";
			String response = HttpUtils.request(activity.activity, url, memberId, xMemberId, key);
			jo = new JSONObject(response);
		} catch (Exception e) {
			Log.e("ActivityAccountDetail", "网络请求失败", e);
		}
		return jo;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestAccountDetail((String[]) params);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity
				.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject responseData = (JSONObject) result;

		DialogHelper.dismiss();
		if (responseData == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				// When status is false, the server's msg text is toasted and no views change.
				if (responseData.getBoolean("status")) {
					// An isSelectSeat of "0" reads OrderDetailList; any other value reads
					// OrderList. detailList is replaced before the adapter is refreshed.
					if (activity.isSelectSeat.equals("0")) {
						activity.detailList = responseData.getJSONArray("OrderDetailList");
					} else {
						activity.detailList = responseData.getJSONArray("OrderList");
					}

					// The count check stops repeated runs from adding topView a second time. The
					// header also goes in before setAdapter, which older ListView versions
					// require.
					if (activity.expandableList.getHeaderViewsCount() == 0) {
						activity.expandableList.addHeaderView(activity.topView);
					}
					activity.expandableList.setAdapter(activity.detailAdapter);
					activity.detailAdapter.notifyDataSetChanged();

					activity.vipNameView.setText(responseData.getString("RealName"));
					activity.vipCodeView.setText(responseData.getString("CardNumber"));
					activity.balanceView.setText(responseData.getString("Balance"));
					activity.levelView.setText(responseData.getString("GradeName"));
					// The photo URL loads into logoView, with invite_reg_no_photo as the fallback
					// drawable.
					ImageLoader2.getInstance(activity.activity).displayImage(activity.logoView, responseData.getString("PhotoBigUrl"), R.drawable.invite_reg_no_photo, 80);

				} else {
					ToastUtil.show(activity.activity, responseData.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

}
