/*
 * Completes the WeChat sign-in by fetching the site configuration for the stored member, then
 * logging in to chat and opening the main screen. doInBackground posts the member id and sign key
 * to the site info service. onPostExecute dismisses the dialog and saves the BtPageConfig values
 * to user preferences. It then records the chat user name and password on the application, starts
 * the chat login with ChatLoginCallback and seeds two fixed contact entries. Last, it closes the
 * login and entry screens and opens MainActivity.
 */
package com.example.huihui.ui.wxapi;

import android.os.AsyncTask;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.db.UserDao;
import com.example.huihui.chat.domain.User;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;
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
 * 站点信息加载异步任务
 *
 */
final class WxSiteInfoLoginTask extends AsyncTask {

	/**
	 * 微信对接页面
	 */
	final WXEntryActivity entryActivity;
	
	/**
	 * 构造函数
	 * @param entryActivity
	 */
	private WxSiteInfoLoginTask(WXEntryActivity entryActivity) {
		this.entryActivity = entryActivity;
	}

	WxSiteInfoLoginTask(WXEntryActivity entryActivity, byte unused) {
		this(entryActivity);
	}

	/**
	 * 获取站点信息请求
	 * @return
	 */
	private JSONObject fetchSiteInfo(){
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(entryActivity, AppKeys.memberIdKey);
			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(entryActivity);
			// Request or parse failures are logged under WXEntryActivity.logTag and leave result
			// null, which shows the login-failed message.
			String resultString = HttpUtils.request(entryActivity, "http://203.0.113.10:8010/app/AppSiteInfo.ashx", param1, param2);
			result = new JSONObject(resultString);
		} catch (Exception e) {
			Log.e(WXEntryActivity.logTag, "网络请求失败", e);
		}
		return result;
	}

	/**
	 * 在后台执行任务
	 */
	protected final Object doInBackground(Object... params) {
		return fetchSiteInfo();
	}

	/**
	 * 任务执行后的回调函数
	 */
	protected final void onPostExecute(Object result) {
		JSONObject jsonObject = (JSONObject) result;
    	DialogHelper.dismiss();
		if (jsonObject == null) {
			ToastUtil.show(entryActivity,
					entryActivity.getString(R.string.message_login_failed));
		} else {
			try {
				boolean status = jsonObject.getBoolean("status");
				if (status) {	
					// Each save reads "BtPageConfig" again; a missing object or key throws
					// JSONException and skips every later step, including the chat login and the
					// navigation.
					UserInfoPrefs.saveUserInfo(entryActivity, "VipLogo", 
							jsonObject.getJSONObject("BtPageConfig").getString("LogoBigUrl"));
					UserInfoPrefs.saveUserInfo(entryActivity, "MerchantId", 
							jsonObject.getJSONObject("BtPageConfig").getString("MerchantId"));
					UserInfoPrefs.saveUserInfo(entryActivity, AppKeys.tripleValueKey, 
							jsonObject.getJSONObject("BtPageConfig").getString("Rgb"));
					
					String maxBgImg = jsonObject.getJSONObject("BtPageConfig").getString("MaxBgImg");
					UserInfoPrefs.saveUserInfo(entryActivity, AppKeys.imageUrlKey, maxBgImg);
					
    				String userId = UserInfoPrefs.getUserInfo(entryActivity, AppKeys.memberIdKey);
    				
                    // The stored real name becomes the chat nickname that ChatLoginCallback sets
                    // after login.
                    HuihuiApplication.currentUsername = UserInfoPrefs.getUserInfo(entryActivity, AppKeys.realNameKey);
                    
                    HuihuiApplication.getInstance().setUsername(userId);
                    String chatPassword = UserInfoPrefs.getUserInfo(entryActivity, AppKeys.confPwdKey);
                    HuihuiApplication.getInstance().setPassword(chatPassword);
    				
                    // The login result arrives through ChatLoginCallback, not as a return value.
                    EMChatManager.getInstance().login(userId, chatPassword, new ChatLoginCallback(this));
                    
                    // Two placeholder contacts, each keyed by its own username and given an empty
                    // header, stand for the new-friend notices entry and the group chat entry.
                    Map<String, User> userlist = new HashMap<String, User>();
                    //添加user"申请与通知"
                    User newFriends = new User();
                    newFriends.setUsername("item_new_friends");
                    String strChat = "申请与通知";
                    newFriends.setNick(strChat);
                    newFriends.setHeader("");
                    userlist.put("item_new_friends", newFriends);
                    //添加"群聊"
                    User groupUser = new User();
                    String strGroup = "群聊";
                    groupUser.setUsername("item_groups");
                    groupUser.setNick(strGroup);
                    groupUser.setHeader("");
                    userlist.put("item_groups", groupUser);
                    
                    // 存入内存
                    HuihuiApplication.getInstance().setContactList(userlist);
                    // 存入db
                    UserDao dao = new UserDao(entryActivity);
                    List<User> users = new ArrayList<User>(userlist.values());
                    // The same two entries are kept in memory on the application and written to
                    // the database through UserDao.
                    dao.saveUsers(users);
    				
					UserInfoPrefs.saveUserInfo(entryActivity, "True", "False");
					
					// The login screen is finished before this one, and MainActivity is opened
					// last.
					entryActivity.loginActivity.finish();
					entryActivity.finish();
					
					entryActivity.openActivity(MainActivity.class);
				} else {
					// A false status shows the server's "msg" and leaves both screens open.
					ToastUtil.show(entryActivity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				// JSON errors are only printed; no toast is shown for them.
				e.printStackTrace();
			}
		}
	}
	
	@Override
    protected final void onPreExecute(){
    	super.onPreExecute();
    }

}
