/*
 * Fetches the detail for one key category and resource of the current member and binds it into
 * MyKeyInfoActivity. The execute arguments are the key type and the resource id, in that order.
 * The activity's progress dialog is opened in onPreExecute and closed through a static call in
 * onPostExecute. On success the "myKeys" object is stored on the activity before bindDetail
 * renders it; otherwise the activity shows the server message or a generic error.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.SignKeyBuilder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// 拉取我的钥匙详情的任务
final class KeyInfoTask extends AsyncTask<String, Void, JSONObject> {
	final MyKeyInfoActivity activity;
	KeyInfoTask(MyKeyInfoActivity activity) {
        super();
        this.activity = activity;
    }
	/**
	 * The member id comes from the activity's readString rather than UserInfoPrefs; params[0] is
	 * keyType and params[1] is resId, and any failure returns null.
	 */
	private JSONObject fetchKeyInfo(String... params) {
		String url = "http://203.0.113.7:8010/HuiHuiApple/MyKeys.ashx";
		JSONObject json = null;
		try {
			String memberid = this.activity.readString(AppKeys.memberIdKey);
			BasicNameValuePair p1 = new BasicNameValuePair("memberid", memberid);
			BasicNameValuePair p2 = new BasicNameValuePair("keyType", params[0]);
			BasicNameValuePair p3 = new BasicNameValuePair("resId", params[1]);
			NameValuePair p4 = SignKeyBuilder.buildKeyParam(activity);
			String result = HttpUtils.request(activity,url, p1,p2,p3,p4);
			json = new JSONObject(result);
		} catch (Exception e) {
			Log.e("MyKeyInfoActivity", "网络请求失败", e);
		}
		return json;
	}
	
	@Override
	protected final JSONObject doInBackground(String...params1) {
		return fetchKeyInfo(params1);
	}
	
	@Override
	protected final void onPostExecute(JSONObject result) {
		MyKeyInfoActivity.dismissProgressDialog();
		if(result == null){
			this.activity.showMessage(this.activity.getString(R.string.message_response_error));
		}else{
			try {
				boolean success = result.getBoolean("status");
				if(success){
					// getJSONObject throws if "myKeys" is missing or not an object, which lands in
					// the catch below and shows the generic error.
					this.activity.serviceDetail = result.getJSONObject("myKeys");
					if(this.activity.serviceDetail == null){
						this.activity.showMessage(this.activity.getString(R.string.message_response_null));
					}else{
						this.activity.bindDetail(this.activity.serviceDetail);
					}
				}else{
					this.activity.showMessage(result.getString("msg"));
				}
			}catch (JSONException e){
				// Unlike the list tasks, a malformed reply here still tells the user through the
				// generic error message.
				e.printStackTrace();
				this.activity.showMessage(this.activity.getString(R.string.message_response_error));
			}
		}
	}
	@Override
	protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgressDialog(this.activity.getString(R.string.message_title_tip), this.activity.getString(R.string.message_wait_load_data));
    }
}
