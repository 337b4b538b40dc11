/*
 * Fetches the members who praised one dynamic and shows their nicknames as one line on
 * PinglunDynamic. doInBackground signs and posts memberid and dynamicID. onPostExecute closes any
 * dialog and stores DynPraiseList in praiseArray. It then hides divider and praiseText when the
 * list is empty, or shows them with the joined names.
 */
package com.example.huihui.ui;

import android.app.Activity;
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
import org.json.JSONException;
import org.json.JSONObject;

// 读取点赞名单
final class PraiseListLoader extends
		AsyncTask<String, Integer, JSONObject> {
	final PinglunDynamic dynamic;

	private PraiseListLoader(PinglunDynamic dynamic) {
		this.dynamic = dynamic;
	}

	PraiseListLoader(PinglunDynamic dynamic, byte unused) {
		this(dynamic);
	}

	/**
	 * params[0] is the dynamic id; any failure, including an empty params array, is logged and
	 * gives null.
	 */
	private JSONObject requestPraiseList(String... params) {
		JSONObject json = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(
					this.dynamic.activity, AppKeys.memberIdKey);
			BasicNameValuePair pair1 = new BasicNameValuePair("memberid",
					memberId);
			NameValuePair pair2 = SignKeyBuilder
					.buildKeyParam(this.dynamic.activity);
			BasicNameValuePair pair3 = new BasicNameValuePair("dynamicID",
					params[0]);
			String result = HttpUtils.request(this.dynamic.activity,
					"http://203.0.113.10:8010/Space/PraiseMembers.ashx",
					pair1, pair2, pair3);
			json = new JSONObject(result);
		} catch (Exception e) {
			Log.e(PinglunDynamic.TAG, "网络请求失败", e);
		}
		return json;
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		return requestPraiseList(params);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		Activity activity = this.dynamic.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(this.dynamic.activity,
					this.dynamic.activity
							.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = result.getBoolean("status");
				if (status) {
					this.dynamic.praiseArray = result
							.getJSONArray("DynPraiseList");
					// 没有点赞名单时隐藏组件
					if (this.dynamic.praiseArray.length() == 0) {
						this.dynamic.divider.setVisibility(View.GONE);
						this.dynamic.praiseText.setVisibility(View.GONE);
						// Returning here leaves praiseNames and the text from any earlier load
						// unchanged.
						return;
					} else {
						this.dynamic.divider.setVisibility(View.VISIBLE);
						this.dynamic.praiseText.setVisibility(View.VISIBLE);
					}
					// Names are joined with 、 and the last one gets 觉得很赞 after a space: A and B
					// give "A、B 觉得很赞", a single A gives "A 觉得很赞".
					this.dynamic.praiseNames = "";
					for (int i = 0; i < this.dynamic.praiseArray.length(); i++) {
						if (i != this.dynamic.praiseArray.length() - 1) {
							this.dynamic.praiseNames = (this.dynamic.praiseNames
									+ this.dynamic.praiseArray.getJSONObject(i)
											.getString("NickName") + "、");
						} else {
							this.dynamic.praiseNames = (this.dynamic.praiseNames
									+ this.dynamic.praiseArray.getJSONObject(i)
											.getString("NickName") + " 觉得很赞");
						}
					}
					// praiseText is set only after every name has been read.
					this.dynamic.praiseText
							.setText(this.dynamic.praiseNames);
				} else {
					ToastUtil.show(this.dynamic.activity,
							result.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing key, including any NickName, shows the exception message; praiseArray
				// and view visibility may already have changed, and praiseText keeps its old text.
				ToastUtil.show(this.dynamic.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
