/*
 * Loads the member's plane orders for one status in the background and shows them on the order
 * list screen. onPreExecute opens a wait dialog, doInBackground posts the member id and status and
 * parses the reply, and onPostExecute closes the dialog before filling the adapter or showing the
 * empty-state text. Any exception during the request or parsing yields null, which is shown as a
 * generic error toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.R;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlaneOrderListLoadTask extends AsyncTask {
	final ActivityPlaneOrderList activity;

	PlaneOrderListLoadTask(ActivityPlaneOrderList activityPlaneOrderList) {
		activity = activityPlaneOrderList;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity
				.getString(R.string.message_title_tip), activity.activity
				.getString(R.string.message_wait_load_data));
	}

	/**
	 * 获取订单数据
	 */
	private JSONObject fetchOrders(String... params) {
		JSONObject json = null;
		try {
			// The member id comes from saved user info, and params[0] is the status code, so the
			// task must be started with at least one string.
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair parame1 = new BasicNameValuePair("memberid",
					memberId);
			BasicNameValuePair parame2 = new BasicNameValuePair("status",
					params[0]);
			String strJson = HttpUtils.request(activity.activity,
					"http://203.0.113.1:8012/QunarOrderInfo.ashx", parame1, parame2);
			json = new JSONObject(strJson);
		} catch (Exception e) {
			Log.e(ActivityPlaneOrderList.logTag, "网络请求失败", e);
		}
		return json;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// This cast works only if execute was given a String array as its whole varargs array.
		String[] args = (String[]) params;
		return fetchOrders(args);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jo = (JSONObject) result;
		DialogHelper.dismiss();
		// Null means fetchOrders caught an exception.
		if (jo == null) {
			ToastUtil.show(activity.activity, activity.activity
					.getString(R.string.message_response_error));
		} else {
			try {
				// A false status shows the server's msg text and leaves the list unchanged.
				boolean status = jo.getBoolean("status");
				if (status) {
					JSONArray ja = jo.getJSONArray("orderList");
					// getJSONArray throws when the key is missing, which lands in the catch below.
					if (ja != null && ja.length() != 0) {
						activity.listView.setVisibility(View.VISIBLE);
						activity.noTransactionText.setVisibility(View.GONE);
						activity.adapter.setItems(ja);
						activity.listView.setPullLoadEnabled(false);		
						activity.listView.setEnabled(true);
					} else {
						// An empty array clears the old rows and replaces the list with the
						// no-transaction text.
						activity.adapter.clear();
						activity.listView.setEnabled(false);
						activity.listView.setPullLoadEnabled(false);
						activity.listView.setVisibility(View.GONE);
						activity.noTransactionText.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.show(activity.activity, jo.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
