/*
 * Sends the local image at OtherDynamic.CONFIG_IMAGE_PATH as the signed-in member's cover picture,
 * then reloads the page's header data. onPreExecute shows a wait dialog and doInBackground runs
 * the request off the UI thread. onPostExecute then dismisses the dialog and either starts a
 * DynamicConfigLoadTask for the page's member or shows the server's message. A network or parse
 * failure becomes a null result, which shows the generic response-error toast.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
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

/**
 * 修改动态信息
 * 
 */
final class DynamicConfigAddTask extends AsyncTask {
    DynamicConfigAddTask(OtherDynamic dynamic) {
        this.dynamic = dynamic;
    }

    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_title_tip),
                this.dynamic.activity.getString(R.string.message_wait_load_data));
	}

    @Override
	protected Object doInBackground(Object... params) {
		// Execute arguments are not used; everything the request needs comes from stored user info
		// and the page.
		return addDynamicConfig();
	}

    @Override
	protected void onPostExecute(Object result) {
		JSONObject jo = (JSONObject) result;
		Activity activity = this.dynamic.activity;
		DialogHelper.dismiss();
		if (null == jo) {
            ToastUtil.show(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_response_error));
		} else {
			try {
				// getBoolean throws JSONException when status is missing or not a boolean. That
				// exception lands in the catch below and shows its message.
				boolean status = jo.getBoolean("status");
				if (status) {
					// On success the page is refreshed through the page's own memberId, not the
					// stored id used for the upload. The load task also deletes the temporary
					// camera and crop files.
					new DynamicConfigLoadTask(this.dynamic).execute(new String[]{this.dynamic.memberId});
				} else {
                    ToastUtil.show(this.dynamic.activity, jo.getString("msg"));
				}
			} catch (JSONException e) {
                ToastUtil.show(this.dynamic.activity, e.getMessage());
			}
		}
	}
	
	/**
	 * 修改动态背景图片
	 */
	private JSONObject addDynamicConfig() {
		try {
            // The member id comes from stored user info rather than the page, so the request
            // always names the signed-in member.
            String memberID = UserInfoPrefs.getUserInfo(this.dynamic.activity, AppKeys.memberIdKey);
			NameValuePair memberId = new BasicNameValuePair("memberid", memberID);
            NameValuePair signKey = SignKeyBuilder.buildKeyParam(this.dynamic.activity);
			String url = "http://203.0.113.10:8010/HuiHuiSpace/DynamicConfigAdd.ashx";
			// Each map in the list carries a name and a local path for HttpUtils.request. Only the
			// frontCover entry is added.
			List<Map<String, String>> list = new ArrayList<>();
			Map<String, String> f = new HashMap<>();
			f.put("name", "frontCover");
            f.put("path", OtherDynamic.CONFIG_IMAGE_PATH);
			list.add(f);
            String jsonStr = HttpUtils.request(this.dynamic.activity, url, list, memberId, signKey);
			JSONObject jsonObject = new JSONObject(jsonStr);
			return jsonObject;
		} catch (Exception e) {
			// Any failure, including a null or non-JSON reply that makes the JSONObject
			// constructor throw, is logged and becomes null for onPostExecute.
			Log.e("FriendDynamic", "网络请求失败", e);
		}
		return null;
	}
	
    private final OtherDynamic dynamic;
}
