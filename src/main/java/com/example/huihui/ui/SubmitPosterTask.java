/*
 * Uploads the prepared posters for one activity. onPreExecute shows a wait dialog, doInBackground
 * builds the signed form with a picture count, per-picture cover flags and three file entries per
 * picture, and onPostExecute dismisses the dialog and, on success, opens the matching list screen,
 * finishes the tracked activities and shows the server message.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SubmitPosterTask extends AsyncTask {
	
	final PublishedActivity activity;
	
	SubmitPosterTask(final PublishedActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * param[0] is the activity id; bigPaths, middlePaths, smallPaths and frontCoverFlags must hold
	 * at least paths.size() entries, as PublishClickListener fills them, otherwise the index error
	 * is logged and null returned.
	 */
	private JSONObject submitPosters(final String... param) {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair param1 = new BasicNameValuePair("memberId", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair param3 = new BasicNameValuePair("activityId", param[0]);
			NameValuePair param4 = new BasicNameValuePair("picCount", DynamicDraft.paths.size() + "");
			List<NameValuePair> param5 = new ArrayList<NameValuePair>();
			for (int i = 0; i < DynamicDraft.paths.size(); i++) {
				// Field names are 1-based: the first picture's flag goes out as IsFrontCover1.
				NameValuePair item = new BasicNameValuePair("IsFrontCover" + (i + 1), DynamicDraft.frontCoverFlags.get(i));
				param5.add(item);
			}
			List<Map<String,String>> param6 = new ArrayList<Map<String, String>>();
			// Each picture adds three file entries, so two pictures give six: actBigUrl1,
			// actMidUrl1, actSmlUrl1, actBigUrl2, actMidUrl2, actSmlUrl2.
			for (int i = 0; i < DynamicDraft.paths.size(); i++) {
				Map<String,String> item1 = new HashMap<String, String>();
				item1.put("name", "actBigUrl" + (i + 1));
				item1.put("path", DynamicDraft.bigPaths.get(i));
				param6.add(item1);
				Map<String,String> item2 = new HashMap<String, String>();
				item2.put("name", "actMidUrl" + (i + 1));
				item2.put("path", DynamicDraft.middlePaths.get(i));
				param6.add(item2);
				Map<String,String> item3 = new HashMap<String, String>();
				item3.put("name", "actSmlUrl" + (i + 1));
				item3.put("path", DynamicDraft.smallPaths.get(i));
				param6.add(item3);
			}
			String response = HttpUtils.request(activity.activity, "http://203.0.113.10:8010/HuiHuiApple/ActivityPosterAdd.ashx", param6, param5, param1, param2, param3, param4);
			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e(PublishedActivity.TAG, "网络请求失败", e);
		}
		return result;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		// The String array passed to execute arrives as params itself, so the cast holds.
		return submitPosters((String[]) params);
	}
	
	@Override
	protected final void onPostExecute(final Object res) {
		JSONObject result = (JSONObject) res;
		final Activity activity = this.activity.activity;
		DialogHelper.dismiss();
		// Null covers both network and parsing failures from the background step.
		if (result == null) {
			ToastUtil.show(this.activity.activity, this.activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					// An infoKey of Activity opens MyActivity; any other value opens MyJuhui.
					if (this.activity.infoKey.equals("Activity")) {
						ActivityLauncher.start(this.activity.activity, MyActivity.class);
					} else {
						ActivityLauncher.start(this.activity.activity, MyJuhui.class);
					}
					ExitApplication.getInstance().finishAll();
					this.activity.finish();
					ToastUtil.show(this.activity.activity, result.getString("msg"));
				} else {
					ToastUtil.show(this.activity.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
	}
	
}
