/*
 * Posts a comment for a dynamic and, on success, updates the visible row in place. onPreExecute
 * shows a wait dialog. doInBackground sends the member ID, a signature, the dynamic ID from
 * params[0] and the text from params[1]. onPostExecute dismisses the dialog and updates the row
 * found through owner.pageNumber and owner.pageCount. SendClickListener passes the two strings in
 * that order.
 */
package com.example.huihui.adapter;

import android.app.Activity;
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

final class CommentTask extends AsyncTask<String, Object, Object> {

	final DynamicAdapter2 owner;
	
	CommentTask(DynamicAdapter2 owner){
		this.owner = owner;
	}
	
	@Override
    protected final void onPreExecute() {   
        super.onPreExecute();
        //此函数工作在主线程中，显示等待框
		DialogHelper.show2(owner.activity, owner.activity.getString(R.string.message_title_tip), owner.activity.getString(R.string.message_wait_load_data));
    }
	
	 @Override
	    protected final Object doInBackground(String... params) {
	        // Stays null when anything in the request or the JSON parsing throws, and
	        // onPostExecute reports null as a response error.
	        JSONObject result = null;
	        try {
	        	//用户ID
	        	String memberId  = UserInfoPrefs.getUserInfo(owner.activity, AppKeys.memberIdKey);
	            BasicNameValuePair param1 = new BasicNameValuePair("memberid", memberId);		
	    		//签名
	    		NameValuePair param2 = SignKeyBuilder.buildKeyParam(owner.activity);
	    		//动态ID
	    		BasicNameValuePair param3 = new BasicNameValuePair("dynamicID",params[0]);
	    		//被评论人ID
	    		BasicNameValuePair param4 = new BasicNameValuePair("toMemberID","0");
	    		//评论内容
	    		BasicNameValuePair param5 = new BasicNameValuePair("contents",params[1]);
	    		
	    		String url= "http://203.0.113.10:8010/DemoSpace/DynamicComment.ashx";
	    		String content = HttpUtils.request(owner.activity, url, param1, param2, param3,param4,param5);
	    		// A response body that is not JSON throws here and also ends in a null result.
	    		result = new JSONObject(content);
	        } catch (Exception ex) {
	        	Log.e(DynamicAdapter2.TAG, "网络请求失败", ex);
	        }
	        //请求失败时返回null
	        return result;
	    }

	 @Override
	    protected final void onPostExecute(Object object) {
		 	JSONObject result = (JSONObject)object;
		 	Activity activity = owner.activity;
		 	// The dialog is dismissed before any branching, so it closes on every path, including
		 	// the early return below.
		 	DialogHelper.dismiss();
	        if(result == null){
	            ToastUtil.show(owner.activity, owner.activity.getString(R.string.message_response_error));
	        } else{
	            try {
	                boolean status = result.getBoolean("status");
	                if(status){	
	                	//获取列表的首个可见项，从0开始
	                	int visibleItem = owner.listView.getFirstVisiblePosition();
	                	//利用可见项与点击项做差，获取点击项在屏幕上对应的子视图
	        			View view = owner.listView.getChildAt(owner.pageNumber+2 - visibleItem);
	        			// getChildAt indexes only the on-screen children. With pageNumber 5 and
	        			// first visible position 4, child 5 + 2 - 4 = 3 is taken. A row scrolled
	        			// off screen gives null, and the row is left unchanged.
	        			if (view == null) {
	        				return;
	        			}
	        			//得到该项的viewholder
	        			ViewHolder holder = new ViewHolder();
	        			holder = (ViewHolder)view.getTag();
	        			//获取此用户昵称，用于显示评论
	        			String nickname = UserInfoPrefs.getUserInfo(owner.activity, AppKeys.nickKey);
	        			// pageCount was bucketed from the picture count by
	        			// CommentPopupClickListener. A value of 0 writes into commentText, 1
	        			// writes into forwardText, and 2 or 3 only reveals moreButton.
	        			// selectedType holds the trimmed text that SendClickListener sent.
	        			if (owner.pageCount == 0) { //其他类型
        					// 点击评论图标以后,在下面添加此用户的评论
        					holder.commentText.setVisibility(View.VISIBLE);// 显示评论TextView
        					holder.commentText.setText(nickname + ":"+ owner.selectedType);//显示评论内容
						}else if(owner.pageCount == 1) { //标识下面是单图片
        					//显示转发内容
							holder.forwardText.setVisibility(View.VISIBLE);// 显示转发TextView
							holder.forwardText.setText(nickname + ":"+ owner.selectedType);//显示转发内容
						} else {
        					//多图片,显示更多按钮
							holder.moreButton.setVisibility(View.VISIBLE);//显示更多按钮
						}
	                }else{
	                	// When status is false the server's msg is shown. A missing status or msg
	                	// key shows the exception message instead.
	                	String msg = result.getString("msg");
	                    ToastUtil.show(owner.activity, msg);
	                }
	            } catch (JSONException ex) {
	                ToastUtil.show(owner.activity, ex.getMessage());
	            }
	            
	        }
	        
	    }
	
}
