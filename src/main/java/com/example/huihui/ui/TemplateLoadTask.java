/*
 * Background task that fetches activity template key-value options for the ActivityBaseInfo's
 * first-level type, then opens SelectActivityType for a result with those options. doInBackground
 * sends the request with a fixed template type and class id. onPostExecute stores the returned
 * list as a JSON string in templateName, then launches the picker with info.pendingRequest as the
 * request code. Execute parameters are not read.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class TemplateLoadTask extends
		AsyncTask<Object, Object, JSONObject> {

	private TemplateLoadTask(ActivityBaseInfo info) {
		this.info = info;
	}

	/**
	 * The byte argument is ignored; it selects this non-private constructor.
	 */
	TemplateLoadTask(ActivityBaseInfo info, byte b) {
		this(info);
	}

	final ActivityBaseInfo info;

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final JSONObject doInBackground(Object... param) {
		return requestTemplate();
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(info.activity,
					info.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = result.getBoolean("status");
				if (status) {
					// KeyValueList is serialized to a JSON string, kept in templateName and passed
					// as the itemArray extra together with the fixed type model.
					info.templateName = result.getJSONArray("KeyValueList").toString();
					BasicNameValuePair itemArray = new BasicNameValuePair("itemArray",
							info.templateName);
					BasicNameValuePair type = new BasicNameValuePair("type", "model");
					// The result returns to the ActivityBaseInfo under pendingRequest, so that
					// field must be set before the task runs.
					ActivityLauncher.startForResult(info.activity,
							SelectActivityType.class,
							info.pendingRequest,
							itemArray,
							type);
					ToastUtil.show(info.activity, result.getString("msg"));
				} else {
					ToastUtil.show(info.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(info.activity, e.getMessage());
			}

		}
	}

	private JSONObject requestTemplate() {
		JSONObject result = null;
		try {

			BasicNameValuePair templateTypeParam = new BasicNameValuePair(
					"templateType",
					"MerchantActivityTemplate");
			BasicNameValuePair svcClassIdParam = new BasicNameValuePair("svcClassID", "0");
			BasicNameValuePair activityCategoryIDParam = new BasicNameValuePair(
					"activityCategoryID",
					info.firstTypeId);

			try {
				String resultString = HttpUtils.request(
						info.activity,
						"http://203.0.113.10:8010/HuiHuiApple/TemplateKeyValue.ashx",
						templateTypeParam,
						svcClassIdParam,
						activityCategoryIDParam);
				result = new JSONObject(resultString);
			} catch (Exception e) {
				Log.e(ActivityBaseInfo.TAG, "网络请求失败", e);
			}
		} catch (Exception e) {
			Log.e(ActivityBaseInfo.TAG, "网络请求失败", e);
		}
		return result;
	}

}
