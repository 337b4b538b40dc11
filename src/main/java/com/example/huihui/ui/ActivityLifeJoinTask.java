/*
 * Sends a join request for a non-"Activity" entry and reports the result as a toast.
 * ActivityDetailClickListener starts it with the activity id as the only string. onPreExecute
 * shows a wait dialog, doInBackground posts the member id, signing key and actId, and
 * onPostExecute closes the dialog and shows the server's message. Unlike JoinCheckTask, it opens
 * no further screen for either outcome.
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

/**
 * 活动生活参加
 *
 */
final class ActivityLifeJoinTask extends AsyncTask
{
	ActivityLifeJoinTask(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	
	/**
	 * Any exception while building parameters, sending the request or parsing gives null, which is
	 * logged with the tag shown.
	 */
	private JSONObject requestJoin(String...data){
		JSONObject json = null;
        try {
            NameValuePair paramMember = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(detailActivity.activity, AppKeys.memberIdKey));
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(detailActivity.activity);
            NameValuePair paramActId = new BasicNameValuePair("actId", data[0]);
            String response = HttpUtils.request(detailActivity.activity, "http://203.0.113.10:8010/AppService/ActivityLifeJoin.ashx", paramMember, paramKey, paramActId);
            json = new JSONObject(response);
        } catch (Exception e) {
            Log.e("MerchantGoodsDetail", "网络请求失败", e);
        }
        return json;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Requires execute to be called with a String[]; element 0 is the activity id.
		return requestJoin((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(detailActivity.activity, detailActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				// Both outcomes show the server's msg field, so success and refusal differ only in
				// the text.
				if(json.getBoolean("status")){
					ToastUtil.show(detailActivity.activity, json.getString("msg"));
				}else{
					ToastUtil.show(detailActivity.activity, json.getString("msg"));			
				}
			} catch (JSONException e) {
				// A missing status or msg field appears to the user as the JSON exception message.
				ToastUtil.show(detailActivity.activity, e.getMessage());
			}			
		}	
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(detailActivity.activity, detailActivity.activity.getString(R.string.message_title_tip), detailActivity.activity.getString(R.string.message_wait_load_data));
	}
    private final PlanningActivityDetail detailActivity;

}
