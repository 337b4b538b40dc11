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
		return postCheck((String[]) params);
	}

	/**
	 * 运行在UI线程，可以更新UI 接收从doInBackground()的返回值
	 */
	protected final void onPostExecute(Object json) {
		JSONObject jsonObject = (JSONObject) json;
		DialogHelper.dismiss();

		if (jsonObject == null) {
			ToastUtil.show(activity, activity
					.getString(R.string.message_response_error));
			return;
		}

		try {

			if (!jsonObject.getBoolean("status")) {

				BasicNameValuePair value = new BasicNameValuePair("openId",
						activity.wxUserInfo);
				BasicNameValuePair value1 = new BasicNameValuePair("type", "2");

				ActivityLauncher.startWithParams(activity, BindPhone.class,
						value, value1);

			} else {

				activity.saveSetting(AppKeys.serverTimeDiffKey, DateUtil
						.parseDateTime(jsonObject.getString("sDatetime")));

				activity.saveUserField(activity, AppKeys.memberIdKey,
						jsonObject.getJSONObject("member").getString("memberId"));
				activity.saveUserField(activity, AppKeys.memberCodeKey,
						jsonObject.getJSONObject("member").getString("memberCode"));
				activity.saveUserField(activity, AppKeys.accountKey,
						jsonObject.getJSONObject("member").getString("account"));
				activity.saveUserField(activity, AppKeys.nickKey,
						jsonObject.getJSONObject("member").getString("nick"));
				activity.saveUserField(activity, AppKeys.realNameKey,
						jsonObject.getJSONObject("member").getString("name"));
				activity.saveUserField(
						activity,
						AppKeys.liveAddressKey,
						jsonObject.getJSONObject("member").getString(
								"liveAddress"));
				activity.saveUserField(activity, AppKeys.emailKey,
						jsonObject.getJSONObject("member").getString("email"));
				activity.saveUserField(activity, AppKeys.birthdayKey,
						jsonObject.getJSONObject("member").getString("birthday"));
				activity.saveUserField(activity, AppKeys.photoMidUrlKey,
						jsonObject.getJSONObject("member")
								.getString("photoMidUrl"));
				activity.saveUserField(activity, AppKeys.sexKey,
						jsonObject.getJSONObject("member").getString("sex"));

				activity.saveUserField(activity, AppKeys.confPwdKey, jsonObject.getString("ChatRoomPassword"));
				activity.saveUserField(activity, AppKeys.xiaofeiFanliKey, jsonObject.getString("XiaoFeiFanLiBiLi"));
				activity.saveUserField(activity, AppKeys.isDailiKey, jsonObject.getString("IsDaiLiAndMct"));

				ConfigBean datamessage = activity.chatDataManager
						.findByMemberId(jsonObject.getJSONObject("member")
								.getString("memberId"));

				// 本地没有该会员的记录时新建一条
				if (datamessage.getMemberId() == null
						|| datamessage.getMemberId().equals("")) {

					ConfigBean configBean = new ConfigBean();
					configBean.setMemberId(jsonObject.getJSONObject("member").getString("memberId"));
					configBean.setName(jsonObject.getJSONObject("member").getString("name"));
					configBean.setNick(jsonObject.getJSONObject("member").getString("nick"));
					configBean.setPhotoUrl(jsonObject.getJSONObject("member").getString("photoMidUrl"));

					configBean.setUnreadCount("0");

					configBean.setTopFlag("0");

					configBean.setMuteFlag("0");

					activity.chatDataManager.insert(configBean);

				}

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
		DialogHelper.show2(activity,
				activity.getString(R.string.message_title_tip),
				activity.getString(R.string.message_wait_load_data));
	}
}
