/*
 * Downloads the members the current user has joined and rebuilds the local chat-user table from
 * them. The request, carrying the member id and a signature parameter, runs on a worker thread. On
 * a true status, the main thread replaces every stored row with the returned members plus one row
 * for the user, built from values saved at login. A null result or a false status shows a toast
 * without touching the table.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 获取已加入成员列表任务
 *
 */
final class JoinedListTask extends AsyncTask {  

	/**
	 * Serves as context for preferences, signing and strings, and supplies the saved values read
	 * through readString.
	 */
	private final BaseActivity activity;
	/**
	 * Receives the rebuilt rows; it is cleared only after the response reports a true status.
	 */
	private final ImUserDao chatStore;

	JoinedListTask(BaseActivity activity, ImUserDao chatStore) {
		this.activity = activity;
		this.chatStore = chatStore;
	}

	@Override
	protected void onPreExecute() { 
		super.onPreExecute();
	}
	@Override
	protected Object doInBackground(Object... params) { 
		// The execute arguments are ignored, so the task can be started with none.
		return fetchJoinedMembers();	 
	}
	
	/*请求已加入成员列表*/ 
	private JSONObject fetchJoinedMembers() {
		
		// Null on any failure, which onPostExecute reports as a response error.
		JSONObject resultObj = null;
		
		try { 
			//登录获得Memberid 
			String memberid = UserInfoPrefs.getUserInfo(activity,AppKeys.memberIdKey);  
			final NameValuePair page0 = new BasicNameValuePair("memberid", memberid);   
			final NameValuePair signKey_field = SignKeyBuilder.buildKeyParam(activity); 
			
			String json = HttpUtils.request(activity, "http://203.0.113.77:8010/HuiHuiApple/MemberJoinedList.ashx", page0,signKey_field);  
			resultObj = new JSONObject(json);
		} catch (Exception e) {
			Log.e(LogoActivity.TAG,"网络请求失败", e);  
		} 
		
		return resultObj;  
	}

	@Override 
	protected void onPostExecute(Object result) {
		
		JSONObject jsonObject = (JSONObject) result;
 		DialogHelper.dismiss();
		
		if (jsonObject == null) {
 			ToastUtil.show(activity, activity.getString(R.string.message_response_error));   
		} else {
			try {
				if (jsonObject.getBoolean("status")) { 
					// getJSONArray throws when memberJoinedInvite is absent, before anything is
					// deleted, and the exception text is toasted.
					JSONArray json_result=jsonObject.getJSONArray("memberJoinedInvite");
					
					//清空旧数据
					chatStore.deleteAll();
					 
					//保存最新数据  
					if(json_result!=null && json_result.length()!=0){
						// Each entry maps MemberID, NickName, RealName and PhotoUrl to name,
						// folder name, folder id and path. A missing key throws after deleteAll,
						// so only the rows saved before it remain.
						for(int i=0;i<json_result.length();i++){
							JSONObject tempObject = json_result.getJSONObject(i);

							ConfigBean bean = new ConfigBean();
						    bean.setName(tempObject.getString("MemberID")); 
						    bean.setFolderName(tempObject.getString("NickName"));
						    bean.setFolderId(tempObject.getString("RealName"));
						    bean.setPath(tempObject.getString("PhotoUrl"));  
						    // The bucket fields are a fixed "0" for every row.
						    bean.setBucketName("0");
						    bean.setBucketId("0");
						    // Thumbnail "1" is set on each joined member; the user's own row below
						    // uses "0".
						    bean.setThumbnail("1");
						    
							chatStore.saveImUser(bean);
						}
					} 
					
					//保存本人信息
					String memberid = activity.readString(AppKeys.memberIdKey);
					String name = activity.readString(AppKeys.nickKey);
					String realName = activity.readString(AppKeys.realNameKey);
					// The mid-size photo URL saved at login becomes this row's path.
					String photoMidUrl = activity.readString(AppKeys.photoMidUrlKey);
					
					ConfigBean owner = new ConfigBean();
					owner.setName(memberid);
					owner.setFolderName(name);
					owner.setFolderId(realName);
					owner.setPath(photoMidUrl);
					owner.setBucketName("0");
					owner.setBucketId("0");
					owner.setThumbnail("0");
					chatStore.saveImUser(owner);
					 
				} else { 
					ToastUtil.show(activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity, e.getMessage());
			}
		}
	}
}
