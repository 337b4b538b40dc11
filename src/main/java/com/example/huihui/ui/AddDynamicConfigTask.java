/*
 * Uploads the cover image stored at MyDynamic.CONFIG_IMAGE_PATH together with the member id and a
 * signing key parameter, with a wait dialog shown while it runs. doInBackground sends the request
 * and parses the reply into a JSONObject. onPostExecute closes the dialog and starts a
 * DynamicConfigTask when the reply's "status" is true. Otherwise it toasts the server's "msg", the
 * JSON error text, or a generic error.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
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

final class AddDynamicConfigTask extends AsyncTask {

	AddDynamicConfigTask(MyDynamic dynamic) {
		this.dynamic = dynamic;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Ignores its arguments, because the request depends only on the stored member id and the
		// image file.
		return requestAddDynamicConfig();
	}

	@Override
	protected final void onPostExecute(Object result) {

		JSONObject jsonObject = (JSONObject) result;

		DialogHelper.dismiss();

		// A null result means the request or the JSON parsing failed in requestAddDynamicConfig,
		// where the exception was already logged.
		if (jsonObject == null) {

			ToastUtil.show(dynamic.context,
					dynamic.context
							.getString(R.string.message_response_error));

		} else {

			try {
				// getBoolean throws if "status" is missing or not a boolean, so that case lands in
				// the catch and shows the exception message.
				if (jsonObject.getBoolean("status")) {
					DynamicConfigTask dynamicConfig = new DynamicConfigTask(dynamic);
					dynamicConfig.execute("");
				} else {
					ToastUtil.show(dynamic.context,
							jsonObject.getString("msg"));
				}
			} catch (JSONException e) {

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
	 * Returns null on any exception, such as a network failure or a reply that is not JSON, and
	 * onPostExecute reports that as a generic error.
	 */
	private JSONObject requestAddDynamicConfig() {

		JSONObject data = null;

		try {
			String memberid = UserInfoPrefs.getUserInfo(
					dynamic.context, AppKeys.memberIdKey);

			BasicNameValuePair memberidParam = new BasicNameValuePair(
					"memberid", memberid);
			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(dynamic.context);

			// cover image uploaded as a file part
			List<Map<String, String>> files = new ArrayList<Map<String, String>>();

			Map<String, String> frontCover = new HashMap<String, String>();

			frontCover.put("name", "frontCover");
			frontCover.put("path", MyDynamic.CONFIG_IMAGE_PATH);

			files.add(frontCover);

			String response = HttpUtils
					.request(
							dynamic.context,
							"http://203.0.113.10:8010/HuiHuiSpace/DynamicConfigAdd.ashx",
							files, memberidParam, keyParam);

			data = new JSONObject(response);
		} catch (Exception e) {
			Log.e("MyDynamic", "网络请求失败", e);
		}
		return data;
	}

	final MyDynamic dynamic;
}
