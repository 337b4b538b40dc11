/*
 * Asks the app server whether a third-party account id is already linked to a member, and acts on
 * the answer on the UI thread. onPreExecute shows the shared wait dialog, and doInBackground posts
 * the id and a type value. onPostExecute dismisses the dialog, then either opens BindPhone with
 * the id or stores the returned member profile, server time offset and chat record before starting
 * WxSiteInfoLoginTask. It reads activity.wxUserInfo, which WxAccessTokenTask sets before starting
 * this task.
 */
package com.example.huihui.ui.wxapi;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.model2.ConfigBean;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.BindPhone;
import com.example.huihui.ui.R;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DateUtil;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class WxQqCheckTask extends AsyncTask {
	final WXEntryActivity activity;

	private WxQqCheckTask(WXEntryActivity owner) {
		this.activity = owner;
	}

	WxQqCheckTask(WXEntryActivity owner, byte b) {
		this(owner);
	}

	/**
	 * 执行一个异步任务。你可以在这个方法中去执行你的后台任务
	 */
	private JSONObject postCheck(String... params) {
		// params[0] is sent as wxQq and params[1] as type; any network or parse exception is
		// logged and yields null.
		JSONObject result = null;
		try {

			BasicNameValuePair value = new BasicNameValuePair("wxQq", params[0]);
			BasicNameValuePair value1 = new BasicNameValuePair("type",
					params[1]);

			String content = HttpUtils
					.request(activity,
							"http://203.0.113.10:8010/api/WxQqCheck.ashx",
							value, value1);
			return new JSONObject(content);

		} catch (Exception ex) {
			Log.e(WXEntryActivity.logTag, "网络请求失败", ex);
		}
		return result;
	}

	protected final Object doInBackground(Object... params) {
		// execute is called with a String[], so the varargs array is that String[] itself and the
		// cast holds; an array built as Object[] would throw ClassCastException here.
		return postCheck((String[]) params);
	}

	/**
	 * 运行在UI线程，可以更新UI 接收从doInBackground()的返回值
	 */
	protected final void onPostExecute(Object json) {
		JSONObject jsonObject = (JSONObject) json;
		// Dismissed before the null check so that the wait dialog also closes when the request
		// failed.
		DialogHelper.dismiss();

		if (jsonObject == null) {
			ToastUtil.show(activity, activity
					.getString(R.string.message_response_error));
			return;
		}

		try {

			// getBoolean throws JSONException when status is absent, which lands in the catch and
			// shows the exception message.
			if (!jsonObject.getBoolean("status")) {

				// A false status means the id has no linked member, so the user is sent to bind a
				// phone, carrying the id as openId and type "2".
				BasicNameValuePair value = new BasicNameValuePair("openId",
						activity.wxUserInfo);
				BasicNameValuePair value1 = new BasicNameValuePair("type", "2");

				ActivityLauncher.startWithParams(activity, BindPhone.class,
						value, value1);

			} else {

				// Each getString below throws if its key is missing. Values committed before that
				// point stay saved, while the chat record and the next task are skipped.
				activity.saveLong(AppKeys.serverTimeDiffKey, DateUtil
						.getTimeDiff(jsonObject.getString("sDatetime")));

				UserInfoPrefs.saveUserInfo(activity, AppKeys.memberIdKey,
						jsonObject.getJSONObject("member").getString("memberId"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.memberCodeKey,
						jsonObject.getJSONObject("member").getString("memberCode"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.accountKey,
						jsonObject.getJSONObject("member").getString("account"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.nickKey,
						jsonObject.getJSONObject("member").getString("nick"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.realNameKey,
						jsonObject.getJSONObject("member").getString("name"));
				UserInfoPrefs.saveUserInfo(
						activity,
						AppKeys.liveAddressKey,
						jsonObject.getJSONObject("member").getString(
								"liveAddress"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.emailKey,
						jsonObject.getJSONObject("member").getString("email"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.birthdayKey,
						jsonObject.getJSONObject("member").getString("birthday"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.photoMidUrlKey,
						jsonObject.getJSONObject("member")
								.getString("photoMidUrl"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.sexKey,
						jsonObject.getJSONObject("member").getString("sex"));

				UserInfoPrefs.saveUserInfo(activity, AppKeys.confPwdKey, jsonObject.getString("ChatRoomPassword"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.xiaofeiFanliKey, jsonObject.getString("XiaoFeiFanLiBiLi"));
				UserInfoPrefs.saveUserInfo(activity, AppKeys.isDailiKey, jsonObject.getString("IsDaiLiAndMct"));

				// The chat record is looked up by memberId; a null or empty name is taken to mean
				// that no local record exists.
				ConfigBean datamessage = activity.chatDataManager
						.getByJid(jsonObject.getJSONObject("member")
								.getString("memberId"));

				// 本地没有该会员的记录时新建一条
				if (datamessage.getName() == null
						|| datamessage.getName().equals("")) {

					// The new record maps memberId to name, the member's name to folderId, nick to
					// folderName and photoMidUrl to path, and sets the other three fields to "0".
					ConfigBean configBean = new ConfigBean();
					configBean.setName(jsonObject.getJSONObject("member").getString("memberId"));
					configBean.setFolderId(jsonObject.getJSONObject("member").getString("name"));
					configBean.setFolderName(jsonObject.getJSONObject("member").getString("nick"));
					configBean.setPath(jsonObject.getJSONObject("member").getString("photoMidUrl"));

					configBean.setBucketName("0");

					configBean.setBucketId("0");

					configBean.setThumbnail("0");

					activity.chatDataManager.saveImUser(configBean);

				}

				// Login continues with a single empty-string argument once the member data is
				// stored.
				new WxSiteInfoLoginTask(activity, (byte) 0)
						.execute(new String[] { "" });

			}

		} catch (JSONException ex) {
			ToastUtil.show(activity, ex.getMessage());
		}
	}

	/**
	 * 运行在UI线程，可以对View进行初始化操作
	 */
	protected final void onPreExecute() {
		super.onPreExecute();
		// Shown through DialogHelper's single static dialog, which onPostExecute closes with
		// DialogHelper.dismiss.
		DialogHelper.show2(activity,
				activity.getString(R.string.message_title_tip),
				activity.getString(R.string.message_wait_load_data));
	}
}
