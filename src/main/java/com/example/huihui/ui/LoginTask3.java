/*
 * Logs in with the account and password held by LogoActivity, then stores the returned profile and
 * settings. The request runs on a worker thread. Back on the main thread it closes LogoActivity's
 * progress dialog, saves the server time offset and each field, and starts SiteInfoTask. A false
 * status shows the server message and opens the login screen; a failed request shows a
 * login-failed message.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DateUtil;

/**
 * 登录任务
 *
 */
final class LoginTask3 extends AsyncTask<Object, Object, Object> {

	/**
	 * account and loginPassword are read from this activity, so both must be set before execute.
	 */
	private final LogoActivity activity;

	LoginTask3(LogoActivity activity) {
		this.activity = activity;
	} 

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override 
	protected Object doInBackground(Object... params) {
		// The execute arguments are not used.
		return requestLogin(); 
	}

	/* 请求服务器 */
	private JSONObject requestLogin() {

		JSONObject resultObj = null;

		try {
			final NameValuePair account = new BasicNameValuePair("account", activity.account);
			final NameValuePair password = new BasicNameValuePair("password", activity.loginPassword);
			// A fixed versionType sent with every login.
			final NameValuePair versionType = new BasicNameValuePair("versionType", "HuiHuiAndroid");

			String json = HttpUtils.request(activity, "http://203.0.113.77:8010/HuiHuiApple/Login.ashx", account, password, versionType);

			resultObj = new JSONObject(json);
		} catch (Exception e) {
			Log.e(LogoActivity.TAG, "网络请求失败", e);
		} 

		// Null when the request throws or the body is not valid JSON.
		return resultObj;  
	}

	@Override 
	protected void onPostExecute(Object result) {
		final JSONObject jsonObject = (JSONObject) result;
 		// The progress dialog is closed before any branch, so it also closes on failure.
 		LogoActivity.dismissProgressDialog();

		if (jsonObject == null) { 
			// On a null result the user stays on this screen with a message, and no other screen
			// opens.
			activity.showMessage(activity.getString(R.string.message_login_failed));  
		}
		else {
			try {
				if (jsonObject.getBoolean("status")) { 
					// Stores as a long the offset DateUtil.getTimeDiff computes from the server's
					// sDatetime.
					activity.saveLong(AppKeys.serverTimeDiffKey, DateUtil.getTimeDiff(jsonObject.getString("sDatetime")));   
					
					// Each field is read with getString, so a missing key stops saving at that
					// point. The JSONException is only printed, the keys saved before it remain,
					// and SiteInfoTask is not started.
					activity.saveString(AppKeys.memberIdKey, jsonObject.getJSONObject("member").getString("memberId")); 
					activity.saveString(AppKeys.memberCodeKey, jsonObject.getJSONObject("member").getString("memberCode"));
					activity.saveString(AppKeys.accountKey, jsonObject.getJSONObject("member").getString("account"));
					activity.saveString(AppKeys.nickKey, jsonObject.getJSONObject("member").getString("nick"));
					activity.saveString(AppKeys.realNameKey, jsonObject.getJSONObject("member").getString("name"));
					activity.saveString(AppKeys.liveAddressKey, jsonObject.getJSONObject("member").getString("liveAddress"));
					activity.saveString(AppKeys.emailKey, jsonObject.getJSONObject("member").getString("email"));  
					activity.saveString(AppKeys.birthdayKey, jsonObject.getJSONObject("member").getString("birthday")); 
					activity.saveString(AppKeys.photoMidUrlKey, jsonObject.getJSONObject("member").getString("photoMidUrl")); 
					activity.saveString(AppKeys.sexKey, jsonObject.getJSONObject("member").getString("sex")); 
                    
					//保存聊天室密码
					activity.saveString(AppKeys.confPwdKey, jsonObject.getString("ChatRoomPassword"));  
					//保存消费返利比例
					activity.saveString(AppKeys.xiaofeiFanliKey, jsonObject.getString("XiaoFeiFanLiBiLi"));   
					//保存返利比例
					activity.saveString(AppKeys.fanliRateKey, jsonObject.getString("DPRebates"));  
					//保存是否代理或者商家
					activity.saveString(AppKeys.isDailiKey, jsonObject.getString("IsDaiLiAndMct"));  
					
					// Reached only after every value above was saved without a JSONException.
					new SiteInfoTask(activity).execute("");    
					
				} else { 
					//登录失败
					activity.showMessage(jsonObject.getString("msg"));  
					// On rejection, LoginActivity opens and this activity finishes, so Back does
					// not return here.
					activity.openActivity(LoginActivity.class);  
					activity.finish();
					
				} 
			} catch (JSONException e) {
				// A JSON error leaves the user on this screen with no message.
				e.printStackTrace();
			}
		}
	}
}
