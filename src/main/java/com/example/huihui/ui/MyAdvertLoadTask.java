/*
 * Loads the merchant's uploaded adverts into MyAdvertList and switches between the list and the
 * empty-state layout. onPreExecute shows a wait dialog. doInBackground sends the MerchantId value
 * read from MyAdvertList to the advert-list service and parses the reply. onPostExecute dismisses
 * the dialog and applies the result. A null result means the request or the parsing failed, and a
 * false status shows the server's msg.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载广告列表
 */
final class MyAdvertLoadTask extends AsyncTask {
	final MyAdvertList advertList;

	private MyAdvertLoadTask(MyAdvertList myadvertlist) {
		super();
		advertList = myadvertlist;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	MyAdvertLoadTask(MyAdvertList myadvertlist, byte unused) {
		this(myadvertlist);
	}

	private JSONObject fetchAdList() {
		JSONObject json;

		try {
			String s = advertList.readString("MerchantId");
			NameValuePair nvp1 = new BasicNameValuePair("merchantId", s);
			String jsonStr = HttpUtils
					.request(
							advertList.activity,
							"http://203.0.113.10:8010/service/UpAdList_2.ashx",
							new NameValuePair[] { nvp1 });
			json = new JSONObject(jsonStr);
		} catch (Exception e) {
			// Any failure is logged with the activity's TAG and reported to onPostExecute as null.
			Log.e(MyAdvertList.TAG, "网络请求失败", e);
			json = null;
		}
		return json;
	}

	protected final Object doInBackground(Object aobj[]) {
		return fetchAdList();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Activity activity = advertList.activity;
		DialogHelper.dismiss();

		JSONObject json = (JSONObject) obj;

		if (json == null) {
			ToastUtil.show(advertList.activity, advertList.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					JSONArray adArray = json.getJSONArray("UpAdModelList");
					// An empty array clears the adapter, disables the list and its pull-to-load,
					// hides the list and shows the no-advert layout instead.
					if (adArray == null || adArray.length() == 0) {
						advertList.adapter.clear();
						advertList.listView.setEnabled(false);
						advertList.listView.setPullLoadEnabled(false);
						advertList.listView.setVisibility(View.GONE);
						advertList.noAdvertLayout.setVisibility(View.VISIBLE);
					} else {
						// The list is made visible again and the empty layout hidden, so a load
						// after an empty result restores the normal view.
						advertList.listView.setVisibility(View.VISIBLE);
						advertList.noAdvertLayout.setVisibility(View.GONE);
						advertList.adapter.setItems(adArray);
					}
				} else {
					String msg = json.getString("msg");
					ToastUtil.show(advertList.activity, msg);
				}
			} catch (JSONException e) {
				// A reply missing status, UpAdModelList or msg lands here, and the exception text
				// is toasted.
				ToastUtil.show(advertList.activity, e.getMessage());
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(advertList.activity, 
				advertList.activity.getString(R.string.message_title_tip),
				advertList.activity.getString(R.string.message_wait_load_data));
	}
}
