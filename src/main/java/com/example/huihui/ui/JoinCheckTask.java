/*
 * Asks the server whether the member may join an activity and acts on the answer. After a wait
 * dialog, doInBackground posts the member id, signing key and actId. On success, onPostExecute
 * copies the price, original price, time, address, id and name from the detail screen's stored
 * activityDetail into the ActivityApply screen. On refusal it shows the server message and, for
 * some error codes, opens a screen where the member can resolve the problem. activityDetail must
 * already be loaded, because the success branch reads it.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查能否参加活动
 *
 */
final class JoinCheckTask extends AsyncTask
{
	JoinCheckTask(PlanningActivityDetail detail) {
		detailActivity = detail;
	}
	/**
	 * Returns null on any network or parsing exception, which onPostExecute reports as a response
	 * error.
	 */
	private JSONObject requestJoinCheck(String...data){
		JSONObject json = null;
        try {
       	 String memberId = UserInfoPrefs.getUserInfo(detailActivity.activity, AppKeys.memberIdKey);
            NameValuePair paramMemberId = new BasicNameValuePair("memberid", memberId);
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(detailActivity.activity);
            NameValuePair paramActId = new BasicNameValuePair("actId", data[0]);
            String response = HttpUtils.request(detailActivity.activity, "http://203.0.113.10:8010/AppService/ActivityJoinCheck.ashx", paramMemberId, paramKey, paramActId);
            json = new JSONObject(response);
        } catch (Exception e) {
            Log.e("MerchantGoodsDetail", "网络请求失败", e);
        }
        return json;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestJoinCheck((String[]) params);
	}

	/**
	 * 参加项目判断
	 */
	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(detailActivity.activity, detailActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if(json.getBoolean("status")){			
					// The prices keep the server's text with a yuan sign in front, unlike the
					// two-decimal price on the detail screen.
					NameValuePair priceNowParam=new BasicNameValuePair("priceNow", "￥"+detailActivity.activityDetail.getString("Price"));
					NameValuePair priceOldParam=new BasicNameValuePair("priceOld", "￥"+detailActivity.activityDetail.getString("OriginalPrice"));
					// Uses the same time format as the detail screen, for example "start~end
					// startTime至endTime".
					NameValuePair timeParam=new BasicNameValuePair("time", detailActivity.activityDetail.getString("ActStartDate")+"~"+ detailActivity.activityDetail.getString("ActEndDate")
							 +" "+detailActivity.activityDetail.getString("ActStartTime")+"至"+detailActivity.activityDetail.getString("ActEndtTime"));
					NameValuePair addressParam=new BasicNameValuePair("address", detailActivity.activityDetail.getString("Address"));
					NameValuePair actIdParam=new BasicNameValuePair("actId", detailActivity.activityId);
					NameValuePair actNameParam=new BasicNameValuePair("actName", detailActivity.activityDetail.getString("ActivityName"));
					ActivityLauncher.startWithParams(detailActivity.activity, ActivityApply.class, priceNowParam,priceOldParam,actIdParam,actNameParam,timeParam,addressParam);
				}else{
					// ErrorCode is read before the toast, so if it is missing the JSON exception
					// skips the toast as well.
					String errorCode = json.getString("ErrorCode");                     
					ToastUtil.show(detailActivity.activity, json.getString("msg"));
					// Code "5" opens PersonalMessage, "11" stores RealNameAuStatus and shows the
					// recharge dialog, and "13" opens SecuritySetting. Other codes only show the
					// message.
					if(errorCode.equals("5")){
						ActivityLauncher.start(detailActivity.activity, PersonalMessage.class);
					}else if(errorCode.equals("11")){
						// extraInfo must be set before the dialog appears so
						// RealNameAuthClickListener can pass it on.
						detailActivity.extraInfo=json.getString("RealNameAuStatus");                                    	
						detailActivity.showRechargeDialog();
					}else if(errorCode.equals("13")){
						ActivityLauncher.start(detailActivity.activity, SecuritySetting.class);
					}										
				}
			} catch (JSONException e) {
				ToastUtil.show(detailActivity.activity, e.getMessage());
			}			
		}	
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(detailActivity.activity, detailActivity.activity.getString(R.string.message_title_tip), detailActivity.activity.getString(R.string.message_wait_load_data));
	}
	
    private final PlanningActivityDetail detailActivity;

}
