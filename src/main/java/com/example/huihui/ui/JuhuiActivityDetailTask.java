/*
 * Loads one activity's details into the shared JuhuiBaseInfo, taking the activity id as the first
 * execute argument. A wait dialog is shown, the background step posts the member id, a sign key
 * and activityId, and parses the JSON reply. On the UI thread the dialog is closed and the form
 * fields are filled. The Activity object is kept in info.activityInfo, and its class ids go into
 * firstTypeId and secondTypeId, which JuhuiProjectClickListener checks before it opens the project
 * list.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class JuhuiActivityDetailTask extends AsyncTask<String, Void, Object> {
	
	private final JuhuiBaseInfo info;

	/**
	 * @param info 发起聚惠公共实例
	 */
	JuhuiActivityDetailTask(JuhuiBaseInfo info) {
		this.info = info;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(info.activity, info.activity.getString(R.string.message_title_tip), info.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected Object doInBackground(String... arg0) {
		
		JSONObject jsonObject = null;
		try {
			String url = "http://203.0.113.10:8010/App/ActivityDetail.ashx";
			String memberId = UserInfoPrefs.getUserInfo(info.activity, AppKeys.memberIdKey);
			
			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(info.activity);
			NameValuePair param3 = new BasicNameValuePair("activityId", arg0[0]);
			
			String result = HttpUtils.request(info.activity, url, param1, param2, param3);
			jsonObject = new JSONObject(result);
			
		} catch (Exception e) {
			// Any request or parse failure leaves jsonObject null, which onPostExecute turns into
			// a response-error toast.
			Log.e(JuhuiBaseInfo.logTag, "网络请求失败", e);
		}
		
		return jsonObject;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		
		if (json == null) {
			ToastUtil.show(info.activity, info.activity.getString(R.string.message_response_error));
			
		} else {
			try {
				if (json.getBoolean("status")) {
					//设置控件内容
					info.activityInfo = json.getJSONObject("Activity");
					
					// Each getString throws if its key is missing. Fields set before the throw
					// stay filled, while the later ones keep their old text.
					info.firstTypeId = info.activityInfo.getString("FirstClassID");
					info.secondTypeId = info.activityInfo.getString("SecondClassID");
					// ActCatgNames holds two category names joined by a dash. For example, A-B
					// fills A and B, while a value with no dash fills only the first field and
					// blanks the second.
					String typeString = info.activityInfo.getString("ActCatgNames");
					String[] typeArray = typeString.split("-");
					info.firstTypeEdit.setText(typeArray.length > 0 ? typeArray[0] : "");
					info.secondTypeEdit.setText(typeArray.length > 1 ? typeArray[1] : "");
					
					info.nameEdit.setText(info.activityInfo.getString("ActivityName"));
					
					info.perCapitaEdit.setText(info.activityInfo.getString("Fee"));
					
					info.arrangeEdit.setText(info.activityInfo.getString("Content"));
					info.explainEdit.setText(info.activityInfo.getString("Explain"));
					
				} else {
					ToastUtil.show(info.activity, json.getString("msg"));
				}
				
			} catch (JSONException e) {
				// Parse errors are shown only as a toast of the exception message, with nothing
				// logged.
				ToastUtil.show(info.activity, e.getMessage());
			}
		}
	}
	
}
