/*
 * Adds or deletes a merchant's customer service, depending on the endpoint name in params[0]. The
 * request carries the member id, the signed key, the stored MerchantId and one extra pair made
 * from params[1] and params[2]. A dialog shows while it runs. Any failure becomes null and a
 * generic error toast. Otherwise the server's msg is toasted, and the screen finishes when status
 * is true.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;

/**
 * 添加或删除商户的客服：params 依次为接口名（CustomerServiceAdd.ashx / CustomerServiceDelete.ashx）、参数名和参数值
 */
final class CustomServiceSaveTask extends AsyncTask<String, Object, JSONObject> {
	final MyCustomServiceAdd service;

	CustomServiceSaveTask(MyCustomServiceAdd myCustomServiceAdd) {
		service = myCustomServiceAdd;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(service.activity,
				service.activity.getString(R.string.message_title_tip),
				service.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		JSONObject result = null;
		try {
			BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid",
					service.readString(AppKeys.memberIdKey));
			BasicNameValuePair merchantIdParam = new BasicNameValuePair("merchantId",
					service.readString("MerchantId"));
			// The path is the base plus params[0]; ("X.ashx", "name", "v") sends name=v to X.ashx,
			// so params must hold at least three entries.
			String responseString = HttpUtils.request(service.activity,
					"http://203.0.113.10:8010/HuiHuiApple/" + params[0], memberIdParam,
					SignKeyBuilder.buildKeyParam(service.activity), merchantIdParam,
					new BasicNameValuePair(params[1], params[2]));
			result = new JSONObject(responseString);
		} catch (Exception e) {
			Log.e("MyCustomServiceAdd", "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(JSONObject json) {
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(service.activity,
					service.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			// msg is shown before status is checked, so it appears on both outcomes, and a reply
			// missing status still shows msg first.
			ToastUtil.show(service.activity, json.getString("msg"));
			if (json.getBoolean("status")) {// 成功后回到客服列表
				service.finish();
			}
		} catch (JSONException e) {
			ToastUtil.show(service.activity, e.getMessage());
		}
	}
}
