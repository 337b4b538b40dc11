/*
 * Sends one operation on one activity for the current member and, if the server reports success,
 * reloads the activity list through MyJuhui.loadActivities. The two execute arguments are the
 * operation and the activity id, in that order. doInBackground builds the signed request and
 * parses the reply. onPostExecute closes the shared wait dialog and shows the server message, or a
 * generic error if there was no reply. onPreExecute shows no dialog of its own.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityOptionsTask extends AsyncTask<String, Void, JSONObject> {
	final MyJuhui juhui;
	ActivityOptionsTask(MyJuhui juhui) {
        super();
        this.juhui = juhui;
    }
	/**
	 * Returns null on any exception, for example fewer than two arguments or a reply that is not
	 * JSON, and onPostExecute turns that into the generic error toast.
	 */
	private JSONObject fetchOptions(String... params) {
		String url = "http://203.0.113.7:8010/HuiHuiApple/ActivityOptions.ashx";
		JSONObject json = null;
		try {
			String memberid = UserInfoPrefs.getUserInfo(juhui.context,AppKeys.memberIdKey);
			BasicNameValuePair p1 = new BasicNameValuePair("memberid", memberid);
			BasicNameValuePair p2 = new BasicNameValuePair("operation", params[0]);
			BasicNameValuePair p3 = new BasicNameValuePair("actId", params[1]);
			NameValuePair p4 = SignKeyBuilder.buildKeyParam(juhui.context);
			String result = HttpUtils.request(juhui.context,url, p1, p2, p3,p4);
			json = new JSONObject(result);
		} catch (Exception e) {
			Log.e(MyJuhui.TAG, "网络请求失败", e);
		}
		return json;
	}
	@Override
	protected final JSONObject doInBackground(String... params1) {
		return fetchOptions(params1);
	}
	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if(result == null){
			ToastUtil.show(juhui.context, this.juhui.context.getString(R.string.message_response_error));
		}else{
			try {
				boolean success = result.getBoolean("status");
				if(success){
					// The reload starts before the toast; the same "msg" field is shown whether
					// the server reports success or failure.
					juhui.loadActivities();
					ToastUtil.show(juhui.context,result.getString("msg"));
				}else{
					ToastUtil.show(juhui.context,result.getString("msg"));
				}
			}catch (JSONException e){
				// A malformed reply is only printed, so the user sees no message in that case.
				e.printStackTrace();
			}
		}
	}
	@Override
	    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
