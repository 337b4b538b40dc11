package com.example.huihui.adapter;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PraiseTask extends AsyncTask {
	final DynamicDetailActivity owner;

	PraiseTask(DynamicDetailActivity dynamicDetailActivity) {
		this.owner = dynamicDetailActivity;
	}

	private JSONObject requestPraise(String... params) {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(owner.activity,
					AppKeys.memberIdKey);
			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = SignKeyBuilder
					.buildKeyParam(owner.activity);
			NameValuePair param3 = new BasicNameValuePair("dynamicid",
					params[0]);
			String url = "http://203.0.113.10:8010/Space/Praise.ashx";
			String json = HttpUtils.request(owner.activity, url, param1,
					param2, param3);
			result = new JSONObject(json);
		} catch (Exception e) {
			Log.e(DynamicDetailActivity.TAG, "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestPraise((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(owner.activity,
					owner.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			if (json.getBoolean("status")) {
				int firstListItemPosition = owner.listView
						.getFirstVisiblePosition();
				final View listItem = owner.listView.getChildAt(2
						+ owner.praisePosition - firstListItemPosition);
				CommentHolder holder = new CommentHolder();
				holder = (CommentHolder) listItem.getTag();
				Log.d(DynamicDetailActivity.TAG, "holder:" + holder);
				if (holder.shareCount.getText().toString().equals(""))
					holder.shareCount.setText("取消");
				else
					holder.shareCount.setText("");
			} else {
				ToastUtil.show(owner.activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(owner.activity, e.getMessage());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
