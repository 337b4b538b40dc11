/*
 * Sends a praise request for one dynamic id on a background thread, then toggles that row's praise
 * label and IsPraise value on success. Each constructor sets exactly one owner:
 * DynamicDetailActivity or DynamicAdapter2. doInBackground and onPostExecute both branch on
 * whether adapterOwner is set. The row is located through owner.praisePosition, or
 * adapterOwner.pageNumber for the adapter path. That value must be set before execute, as
 * DynamicPraiseClickListener does. A failed request or parse produces null, which is reported with
 * a toast.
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

final class PraiseTask extends AsyncTask {
	/**
	 * Exactly one of these two fields is non-null; adapterOwner being set selects the adapter
	 * path.
	 */
	final DynamicDetailActivity owner;
	final DynamicAdapter2 adapterOwner;

	PraiseTask(DynamicDetailActivity dynamicDetailActivity) {
		this.owner = dynamicDetailActivity;
		this.adapterOwner = null;
	}

	PraiseTask(DynamicAdapter2 owner){
		this.owner = null;
		this.adapterOwner = owner;
	}

	/**
	 * Builds the member id, signature and dynamic id parameters, sends them with
	 * HttpUtils.request, and parses the reply as JSON. Any exception is logged, and null is
	 * returned.
	 */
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
			// This endpoint differs from the one used by the adapter path below.
			String url = "http://203.0.113.10:8010/Space/Praise.ashx";
			String json = HttpUtils.request(owner.activity, url, param1,
					param2, param3);
			result = new JSONObject(json);
		} catch (Exception e) {
			Log.e(DynamicDetailActivity.TAG, "网络请求失败", e);
		}
		return result;
	}

	/**
	 * The cast works because callers pass a String[] to execute; params[0] is the dynamic id.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		if (adapterOwner != null) {
			return requestAdapterPraise((String[]) params);
		}
		return requestPraise((String[]) params);
	}

	    private JSONObject requestAdapterPraise(String... params) {
	        // Any failure, network or JSON, leaves this null for onPostExecute.
	        JSONObject result = null;
	        try {
	        	//用户ID
	        	String memberId  = UserInfoPrefs.getUserInfo(adapterOwner.activity, AppKeys.memberIdKey);
	            BasicNameValuePair param1 = new BasicNameValuePair("memberid", memberId);		
	    		//签名
	    		NameValuePair param2 = SignKeyBuilder.buildKeyParam(adapterOwner.activity);
	    		//动态ID
	    		BasicNameValuePair param3 = new BasicNameValuePair("dynamicid",params[0]);
	    		String url= "http://203.0.113.10:8010/DemoSpace/Praise.ashx";
	    		String content = HttpUtils.request(adapterOwner.activity, url, param1, param2, param3);
	    		result = new JSONObject(content);
	        } catch (Exception ex) {
	        	Log.e(DynamicAdapter2.TAG, "网络请求失败", ex);
	        }
	        //请求失败时返回null
	        return result;
	    }

	@Override
	protected void onPostExecute(Object result) {
		// The adapter path is handled entirely by showAdapterPraise.
		if (adapterOwner != null) {
			showAdapterPraise(result);
			return;
		}
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(owner.activity,
					owner.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			if (json.getBoolean("status")) {
				// The target child index is 2 + praisePosition − firstVisible. For example,
				// praisePosition 5 with position 4 first visible gives child 3.
				int firstListItemPosition = owner.listView
						.getFirstVisiblePosition();
				final View listItem = owner.listView.getChildAt(2
						+ owner.praisePosition - firstListItemPosition);
				// If the row is off screen, only the data is toggled ("0"↔"1"), so the next bind
				// shows the new label.
				if (listItem == null) {
					JSONObject row = owner.dynamics.getJSONObject(owner.praisePosition);
					row.put("IsPraise", row.getString("IsPraise").equals("0") ? "1" : "0");
					return;
				}
				CommentHolder holder = new CommentHolder();
				holder = (CommentHolder) listItem.getTag();
				Log.d(DynamicDetailActivity.TAG, "holder:" + holder);
				// The visible label is flipped first, and IsPraise is then derived from it: an
				// empty label gives "0", and 取消 gives "1".
				if (holder.shareCount.getText().toString().equals(""))
					holder.shareCount.setText("取消");
				else
					holder.shareCount.setText("");
				owner.dynamics.getJSONObject(owner.praisePosition).put("IsPraise", holder.shareCount.getText().toString().equals("") ? "0" : "1");
			} else {
				// A false status is reported with the server's "msg" string.
				ToastUtil.show(owner.activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			// A JSON error is reported by toasting the exception's message.
			ToastUtil.show(owner.activity, e.getMessage());
		}
	}

	/**
	 * Adds nothing beyond the superclass.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	    private void showAdapterPraise(Object object) {
		 	// Runs on the main thread; a null result means the request or its parse failed.
		 	JSONObject result = (JSONObject)object;
		 	// The message string is resolved from this activity.
		 	Activity activity = adapterOwner.activity;
		 	DialogHelper.dismiss();
	        if(result == null){
	            ToastUtil.show(adapterOwner.activity, adapterOwner.activity.getString(R.string.message_response_error));
	        } else{
	            try {
	                boolean status = result.getBoolean("status");
	                if(status){	
	                	//获取列表的首个可见项，从0开始
	                	int visibleItem = adapterOwner.listView.getFirstVisiblePosition();
	                	//利用可见项与点击项做差，获取点击项在屏幕上对应的子视图
	        			View view = adapterOwner.listView.getChildAt(adapterOwner.pageNumber+2 - visibleItem);
	        			// The off-screen case mirrors the other path: IsPraise is toggled in the
	        			// data only.
	        			if (view == null) {
	        				JSONObject row = adapterOwner.dynamics.getJSONObject(adapterOwner.pageNumber);
	        				row.put("IsPraise", row.getString("IsPraise").equals("0") ? "1" : "0");
	        				return;
	        			}
	        			//得到该项的viewholder
	        			ViewHolder holder = new ViewHolder();
	        			// The row's child index is pageNumber + 2 minus the first visible
	        			// position; e.g. pageNumber 5 with position 4 first visible gives child 3.
	        			// The row must be on screen for getChildAt to return it.
	        			holder = (ViewHolder)view.getTag();
	        			Log.d(DynamicAdapter2.TAG, "holder:"+holder);
	        			
	        			
	                	// The label toggles locally and the row's IsPraise follows it: empty means not
	                	// praised, "取消" means praised. No reload follows.
	                	if (holder.praiseText.getText().toString().equals("")) {
							holder.praiseText.setText("取消");
						} else {
							holder.praiseText.setText("");
						}
	                	// The data follows the label, so the row keeps its state when it is
	                	// re-bound later.
	                	adapterOwner.dynamics.getJSONObject(adapterOwner.pageNumber).put("IsPraise", holder.praiseText.getText().toString().equals("") ? "0" : "1");
	                	
	                }else{
	                	// A false status must come with a "msg" string, which is shown as is.
	                	String msg = result.getString("msg");
	                    ToastUtil.show(adapterOwner.activity, msg);
	                }
	            } catch (JSONException ex) {
	                ToastUtil.show(adapterOwner.activity, ex.getMessage());
	            }
	            
	        }
	        
	    }
}
