/*
 * Loads the custom-service member list for the current merchant in the background and fills the
 * owning MyCustomServiceList screen with it. onPreExecute shows a wait dialog. doInBackground
 * posts merchantId, memberid and a signing key parameter, then parses the reply. onPostExecute
 * closes the dialog and then shows the list, switches to the empty-state layout, or toasts an
 * error. Every callback reads and writes the list screen's fields directly.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;

/**
 * 异步方式请求网络数据，获取定制信息列表
 * 
 */
final class AdListLoadTask extends AsyncTask<Object, Object, JSONObject> {
	/**
	 * Owning screen; its activity, adapter, listView and noServiceLayout are used by the
	 * callbacks.
	 */
	final MyCustomServiceList list;

	AdListLoadTask(MyCustomServiceList myCustomServiceList){
		list = myCustomServiceList;
	}


	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(list.activity,
				list.activity.getString(R.string.message_title_tip),
				list.activity.getString(R.string.message_wait_load_data));
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final JSONObject doInBackground(Object... params) {
		return requestAdList();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(JSONObject json) {
		Activity activityAL = list.activity;
		DialogHelper.dismiss();
		// Null means the request or the parse failed in requestAdList, which logs the error and
		// returns null instead of throwing.
		if (json == null) {
			ToastUtil.show(list.activity,
					list.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {// 请求成功
					JSONArray listArr = json.getJSONArray("CusServiceMemberList");
					// An empty array clears the adapter, disables the list and its pull-to-load,
					// and swaps in the empty-state layout.
					if (listArr == null || listArr.length() == 0) {
						list.adapter.clear();
						list.listView.setEnabled(false);
						list.listView.setPullLoadEnabled(false);
						list.listView.setVisibility(View.GONE);
						list.noServiceLayout.setVisibility(View.VISIBLE);
					} else {
						list.listView.setVisibility(View.VISIBLE);
						list.noServiceLayout.setVisibility(View.GONE);
						list.adapter.setItems(listArr);
					}
				} else {
					// When status is false, the server's msg text is shown unchanged.
					ToastUtil.show(list.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing status or CusServiceMemberList key lands here and toasts the parser's
				// message.
				ToastUtil.show(list.activity, e.getMessage());
			}
		}
	}

	/**
	 * 获取定制信息列表
	 */
	private JSONObject requestAdList() {
		JSONObject result = null;
		try {
			String merchantId = list.readString("MerchantId");
			BasicNameValuePair param = new BasicNameValuePair("merchantId",
					merchantId);
			BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid",
					list.readString(AppKeys.memberIdKey));

			String url = "http://203.0.113.10:8010/HuiHuiApple/CustomerServiceList.ashx";
			String responseString = HttpUtils
					.request(list.activity, url, memberIdParam,
							SignKeyBuilder.buildKeyParam(list.activity), param);
			// A body that is not JSON makes this throw; the catch below logs it, so result stays
			// null.
			result = new JSONObject(responseString);

		} catch (Exception e) {
			Log.e(MyCustomServiceList.TAG, "网络请求失败", e);
		}
		return result;
	}
}
