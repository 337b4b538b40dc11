/*
 * Loads one page of a member's dynamics list for MyDynamic behind a wait dialog. The page index
 * arrives as the first execute argument, while onPostExecute uses the shared dynamic.page counter
 * to choose between replacing and appending. Page 1 replaces the adapter content and toggles the
 * empty layout, and later pages are appended. On a failure or an empty later page, page is stepped
 * back, so it keeps naming the last page that loaded.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadDynamicListTask extends AsyncTask {

	LoadDynamicListTask(MyDynamic dynamic) {
		this.dynamic = dynamic;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestDynamicList((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {

		JSONObject jsonObject = (JSONObject) result;

		DialogHelper.dismiss();

		if (jsonObject == null) {

			// roll back the page that failed to load
			if (dynamic.page > 1)
				dynamic.page--;

			ToastUtil.show(dynamic.context,
					dynamic.context
							.getString(R.string.message_response_error));

		} else {

			try {
				if (jsonObject.getBoolean("status")) {

					JSONArray dynamicArray = jsonObject
							.getJSONArray("DynamicList");

					// Page 1 is a full refresh, and an empty result clears the list, shows the
					// empty layout and returns before the pull-load re-enable below.
					if (dynamic.page == 1) {
						if (dynamicArray == null || dynamicArray.length() == 0) {

							dynamic.adapter.clear();

							dynamic.noDynamicLayout.setVisibility(View.VISIBLE);
							return;
						} else {
							dynamic.listView.setVisibility(View.VISIBLE);
							dynamic.noDynamicLayout.setVisibility(View.GONE);

							dynamic.adapter.setItems(dynamicArray);
						}

					} else {

						// An empty later page means no more items, so page is stepped back to the
						// last page that had data.
						if (dynamicArray == null || dynamicArray.length() == 0)
							dynamic.page--;
						else
							dynamic.adapter.appendItems(dynamicArray);

					}
					// Re-enabled after each successful load, whether it was a refresh or an
					// append.
					dynamic.listView.setPullLoadEnabled(true);
					dynamic.listView.setEnabled(true);

				} else {

					// Same rollback as for a null result; page never drops below 1, so a failed
					// first load stays on page 1.
					if (dynamic.page > 1)
						dynamic.page--;

					ToastUtil.show(dynamic.context,
							jsonObject.getString("msg"));
				}
			} catch (JSONException e) {

				// Also reached when "DynamicList" or "msg" is missing, so a malformed reply is
				// rolled back like a failed one.
				if (dynamic.page > 1)
					dynamic.page--;

				ToastUtil.show(dynamic.context, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(dynamic.context,
				dynamic.context.getString(R.string.message_title_tip),
				dynamic.context
						.getString(R.string.message_wait_load_data));
	}

	/**
	 * Returns null on any exception, which onPostExecute treats as a failed page.
	 */
	private JSONObject requestDynamicList(String[] paramsArray) {

		JSONObject data = null;

		try {
			String memberid = UserInfoPrefs.getUserInfo(
					dynamic.context, AppKeys.memberIdKey);

			BasicNameValuePair memberidParam = new BasicNameValuePair(
					"memberid", memberid);
			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(dynamic.context);
			BasicNameValuePair pageIndexParam = new BasicNameValuePair(
					"pageIndex", paramsArray[0]);

			String response = HttpUtils
					.request(
							dynamic.context,
							"http://203.0.113.10:8010/HuiHuiSpace/DynamicAboutMeList.ashx",
							memberidParam, keyParam, pageIndexParam);

			data = new JSONObject(response);
		} catch (Exception e) {
			Log.e("MyDynamic", "网络请求失败", e);
		}
		return data;
	}

	final MyDynamic dynamic;
}
