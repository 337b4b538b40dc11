/*
 * Fetches the current member's keys of one type and shows them on the MyKeyActivity screen. The
 * single execute argument is the key type. onPreExecute opens a wait dialog. onPostExecute closes
 * it and either hands the array to the key adapter or shows the no-key layout, with wording chosen
 * by the checked tab; server and network failures become toasts.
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

// 拉取我的钥匙列表的任务
final class MyKeyListTask extends AsyncTask<String, Void, JSONObject> {
	/**
	 * Owning screen: its context, list view, empty-state views, radio buttons and adapter are all
	 * used from onPostExecute.
	 */
	final MyKeyActivity activity;
	MyKeyListTask(MyKeyActivity activity) {
        super();
        this.activity = activity;
    }

	/**
	 * params[0] is the key type; any failure, including a missing argument, is logged and yields
	 * null.
	 */
	private JSONObject fetchMyKeys(String... params) {
		String url = "http://203.0.113.7:8010/HuiHuiApple/MyKeyList.ashx";
		JSONObject json = null;
		try {
			String memberid = UserInfoPrefs.getUserInfo(this.activity.context,AppKeys.memberIdKey);
			BasicNameValuePair p1 = new BasicNameValuePair("memberid", memberid);
			BasicNameValuePair p2 = new BasicNameValuePair("keyType", params[0]);
			NameValuePair p3 = SignKeyBuilder.buildKeyParam(activity.context);
			String result = HttpUtils.request(this.activity.context,url, p1,p2,p3);
			json = new JSONObject(result);
		} catch (Exception e) {
			Log.e(MyKeyActivity.TAG, "网络请求失败", e);
		}
		return json;
	}

	@Override
	protected final JSONObject doInBackground(String...params1) {
		return fetchMyKeys(params1);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		// Dismissed first, so the wait dialog closes on every path.
		DialogHelper.dismiss();
		if(result == null){
			ToastUtil.show(activity.context, this.activity.context.getString(R.string.message_response_error));
		}else{
			try {
				boolean success = result.getBoolean("status");
				if(success){
					JSONArray myKeysList = result.getJSONArray("myKeysList");
					// An empty array hides the list and shows the no-key layout instead of passing
					// empty data to the adapter.
					if(myKeysList == null || myKeysList.length() == 0){
						this.activity.listView.setVisibility(View.GONE);
						this.activity.noKeyLayout.setVisibility(View.VISIBLE);
						// Only the activity and rush tabs set their own text; on other tabs, the
						// button and text keep whatever they last held, such as the wording left
						// from an earlier empty activity tab.
						if(this.activity.activityRadio.isChecked()){
							this.activity.noKeyButton.setText("去报名");
							this.activity.noKeyText.setText("您还未参加过活动");
						}else if(this.activity.rushRadio.isChecked()){
							this.activity.noKeyButton.setText("去抢购");
							this.activity.noKeyText.setText("您还未抢购过商品");
						}
					}else{
						this.activity.listView.setVisibility(View.VISIBLE);
						this.activity.noKeyLayout.setVisibility(View.GONE);
						this.activity.keyAdapter.setData(myKeysList);
					}
				}else{
					ToastUtil.show(activity.context,result.getString("msg"));
				}
			}catch (JSONException e){
				// A malformed reply is only printed, and the screen keeps its previous state.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.activity.context,this.activity.context.getString(R.string.message_title_tip), this.activity.context.getString(R.string.message_wait_load_data));
    }
}
