package com.example.huihui.ui;

import android.app.Activity;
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
	JoinCheckTask(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	private JSONObject requestJoinCheck(String...data){
		JSONObject json = null;
        try {
       	 String u = UserInfoPrefs.getUserInfo(detailActivity.activity, AppKeys.memberIdKey);
            NameValuePair paramU = new BasicNameValuePair("memberid", u);
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(detailActivity.activity);
            NameValuePair paramActId = new BasicNameValuePair("actId", data[0]);
            String response = HttpUtils.request(detailActivity.activity, "http://203.0.113.10:8010/AppService/ActivityJoinCheck.ashx", paramU, paramKey, paramActId);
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
		Activity activity = detailActivity.activity;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(detailActivity.activity, detailActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if(json.getBoolean("status")){			
					NameValuePair param1=new BasicNameValuePair("priceNow", "￥"+detailActivity.activityDetail.getString("Price"));
					NameValuePair param2=new BasicNameValuePair("priceOld", "￥"+detailActivity.activityDetail.getString("OriginalPrice"));
					NameValuePair param3=new BasicNameValuePair("time", detailActivity.activityDetail.getString("ActStartDate")+"~"+ detailActivity.activityDetail.getString("ActEndDate")
							 +" "+detailActivity.activityDetail.getString("ActStartTime")+"至"+detailActivity.activityDetail.getString("ActEndtTime"));
					NameValuePair param4=new BasicNameValuePair("address", detailActivity.activityDetail.getString("Address"));
					NameValuePair param5=new BasicNameValuePair("actId", detailActivity.activityId);
					NameValuePair param6=new BasicNameValuePair("actName", detailActivity.activityDetail.getString("ActivityName"));
					ActivityLauncher.startWithParams(detailActivity.activity, ActivityApply.class, param1,param2,param5,param6,param3,param4);
				}else{
					String flag = json.getString("ErrorCode");                     
					ToastUtil.show(detailActivity.activity, json.getString("msg"));
					if(flag.equals("5")){
						ActivityLauncher.start(detailActivity.activity, PersonalMessage.class);
					}else if(flag.equals("11")){
						detailActivity.extraInfo=json.getString("RealNameAuStatus");                                    	
						detailActivity.showRechargeDialog();
					}else if(flag.equals("13")){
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
