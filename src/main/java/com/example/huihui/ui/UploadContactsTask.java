/*
 * Uploads an address-book JSON to the server on a background thread. The JSON text and a remark
 * are posted with the member id, a signing key parameter and a source tag. The reply's msg is
 * shown as a toast whether status is true or false. onPreExecute shows no dialog, so the wait
 * dialog it closes is the one the import listener opened.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 上传通讯录的异步任务线程
 *
 */
final class UploadContactsTask extends AsyncTask {

	final ActivityPhoneCopy activity;

    UploadContactsTask(final ActivityPhoneCopy activity) {
    	this.activity = activity;
	}

    /**
     * 向服务器上传通讯录
     */
	private JSONObject upload(final String... params) {
    	try {
    		final String memberid = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			final BasicNameValuePair memberid_ = new BasicNameValuePair("memberid", memberid);
			final NameValuePair skey = SignKeyBuilder.buildKeyParam(activity.activity);
			
			// params[0] is the JSON content and params[1] the remark; a missing entry throws
			// inside the try and ends as null.
			final BasicNameValuePair contents = new BasicNameValuePair("contents", params[0]);
			final BasicNameValuePair remark = new BasicNameValuePair("remark", params[1]);
			final BasicNameValuePair resource = new BasicNameValuePair("resouce", "APP-安卓端");
			final String jsonText = HttpUtils.request(activity.activity, "http://203.0.113.10:8010/AppService/AddressBookUp.ashx", memberid_, skey, contents, remark, resource);
			return new JSONObject(jsonText);
    	} catch (final Exception e) {
    		Log.e(ActivityPhoneCopy.TAG, "网络请求失败", e);
    		return null;
    	}
    }

	@Override
	protected final Object doInBackground(final Object... params) {
		return upload((String[]) params);
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		final JSONObject jsonObject = (JSONObject) result;
		// Closes the wait dialog shown by the import listener before this task started.
		DialogHelper.dismiss();
		if (jsonObject == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				final boolean status = jsonObject.getBoolean("status");
				if (status) {
					ToastUtil.show(activity.activity, jsonObject.getString("msg"));
				} else {
					ToastUtil.show(activity.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
