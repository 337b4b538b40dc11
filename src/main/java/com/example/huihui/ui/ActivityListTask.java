/*
 * Loads the current member's activity list in the background and shows it on the MyJuhui screen.
 * onPreExecute opens a wait dialog on the UI thread. doInBackground then posts the member id, a
 * fixed activity type, the status and page index taken from the two execute arguments, and a
 * signing parameter, and parses the reply. onPostExecute closes the dialog and then fills the
 * adapter, shows the empty layout, or shows a toast for the failure. Callers must pass at least
 * two strings, status first and page index second.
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

// 拉取活动列表的任务
final class ActivityListTask extends AsyncTask<String, Void, JSONObject> {
    /**
     * Owning screen: its context, list view, empty-state layout and adapter are read and changed
     * from onPostExecute on the UI thread.
     */
    final MyJuhui juhui;
	ActivityListTask(MyJuhui juhui) {
        super();
        this.juhui = juhui;
    }
	
	/**
	 * Runs on the worker thread and returns null whenever anything fails, such as fewer than two
	 * arguments, a network error or a body that is not JSON; onPostExecute treats null as the
	 * generic error case.
	 */
	private JSONObject fetchActivities(String... params) {
		String url = "http://203.0.113.7:8010/HuiHuiApple/ActivityList.ashx";
		JSONObject json = null;
		try {
			String memberid = UserInfoPrefs.getUserInfo(this.juhui.context,AppKeys.memberIdKey);
			BasicNameValuePair p1 = new BasicNameValuePair("memberid", memberid);
			BasicNameValuePair p2 = new BasicNameValuePair("activityType", "1");
			// params[0] is the status and params[1] the page index; a missing one throws inside
			// the try, so the method returns null.
			BasicNameValuePair p3 = new BasicNameValuePair("status", params[0]);
			BasicNameValuePair p4 = new BasicNameValuePair("pageIndex", params[1]);
			NameValuePair p5 = SignKeyBuilder.buildKeyParam(juhui.context);
			String result = HttpUtils.request(this.juhui.context,url, p1,p2,p3,p4,p5);
			json = new JSONObject(result);
		} catch (Exception e) {
			Log.e(MyJuhui.TAG, "网络请求失败", e);
		}
		return json;
	}
	
	@Override
	protected final JSONObject doInBackground(String...params1) {
		return fetchActivities(params1);
	}
	
	@Override
	protected final void onPostExecute(JSONObject result) {
		// Dismissed before any branch, so the dialog from onPreExecute closes on every path,
		// failures included.
		DialogHelper.dismiss();
		if(result == null){
			ToastUtil.show(juhui.context, this.juhui.context.getString(R.string.message_response_error));
		}else{
			try {
				// A missing or non-boolean "status" throws JSONException, which is only printed:
				// no toast appears and the list keeps its previous state.
				boolean success = result.getBoolean("status");
				if(success){
					JSONArray activityList = result.getJSONArray("ActivityList");
					// An empty array swaps the list for the no-activity layout whatever page index
					// was requested, so an empty later page also hides the list.
					if(activityList == null || activityList.length() == 0){
						this.juhui.listView.setVisibility(View.GONE);
						this.juhui.noActivityLayout.setVisibility(View.VISIBLE);
					}else{
						this.juhui.listView.setVisibility(View.VISIBLE);
						this.juhui.noActivityLayout.setVisibility(View.GONE);
						this.juhui.activityAdapter.setItems(activityList);
					}
				}else{
					ToastUtil.show(juhui.context,result.getString("msg"));
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.juhui.context,this.juhui.context.getString(R.string.message_title_tip), this.juhui.context.getString(R.string.message_wait_load_data));
    }
}
