/*
 * Loads an activity template by id and copies its four text fields into ActivityBaseInfo's inputs.
 * The request sends only templateID from params[0], with no member id and no signed key. The
 * reply's TemDetail object supplies the name, precautions, content and explain texts, each written
 * into its own input.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class TemplateDetailTask extends AsyncTask {

	final ActivityBaseInfo baseInfo;

	TemplateDetailTask(ActivityBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	private JSONObject requestTemplateDetail(String[] params) {
		String url = "http://203.0.113.10:8010/CardApp/TemplateDetail.ashx";
		JSONObject result;
		try {
			// Exceptions here, including a missing params[0], are logged and produce null, which
			// shows the generic error toast.
			String response = HttpUtils.request(baseInfo.activity, url, new NameValuePair[] { new BasicNameValuePair("templateID", params[0]) });
			result = new JSONObject(response);
		} catch (Exception ex) {
			Log.e(ActivityBaseInfo.TAG, "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", ex); 
			result = null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestTemplateDetail((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject result = (JSONObject)obj;
		Activity activity = baseInfo.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(baseInfo.activity, baseInfo.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					JSONObject detail = result.getJSONObject("TemDetail");
					// The fields are set in order, so if a later key is missing, the JSONException
					// is toasted while the earlier inputs keep their new text.
					baseInfo.actNameInput.setText(detail.getString("ActivityName"));
					baseInfo.introInput.setText(detail.getString("ActivityPrecautions"));
					baseInfo.arrangeInput.setText(detail.getString("ActivityContent"));
					baseInfo.explainInput.setText(detail.getString("ActivityExplain"));
				} else {
					ToastUtil.show(baseInfo.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(baseInfo.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		// No wait dialog is opened here, so the inputs stay editable while the template loads.
		super.onPreExecute();
	}

}
