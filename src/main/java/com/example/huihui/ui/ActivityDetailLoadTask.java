/*
 * Fetches one activity's details in the background and fills the detail screen with them.
 * onPreExecute shows a wait dialog on the UI thread. doInBackground posts the member id, signing
 * key and activity id to the detail service and parses the reply. onPostExecute closes the dialog
 * and writes each field into the views held by PlanningActivityDetail. It also stores the parsed
 * object and the server's activity id on that screen, where the join and evaluate handlers later
 * read them.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取活动详情数据
 *
 */
final class ActivityDetailLoadTask extends AsyncTask
{
	ActivityDetailLoadTask(PlanningActivityDetail detail){
        detailActivity = detail;
	}
	
	/**
	 * Returns null instead of throwing when building parameters, the request or JSON parsing
	 * fails, so onPostExecute treats every failure as one "no response" case.
	 */
	private JSONObject requestDetail(String...data){
		JSONObject json = null;
        try {
       	 String memberId = UserInfoPrefs.getUserInfo(detailActivity.activity, AppKeys.memberIdKey);
            NameValuePair paramMemberId = new BasicNameValuePair("memberid", memberId);
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(detailActivity.activity);
            NameValuePair paramId = new BasicNameValuePair("activityId", data[0]);
            String response = HttpUtils.request(detailActivity.activity, "http://203.0.113.10:8010/AppService/ActivityDetail.ashx", paramMemberId, paramKey, paramId);
            json = new JSONObject(response);
        } catch (Exception e) {
            Log.e("MerchantGoodsDetail", "网络请求失败", e);
        }
        return json;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast only works when execute was called with a String[] argument, as the handlers in
		// this package do; element 0 is the activity id.
		return requestDetail((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		// The dialog is closed before any branch, so it goes away on success, server refusal and
		// parse error alike.
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(detailActivity.activity, detailActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				// A false status means the server refused, and its msg text is shown instead.
				if(json.getBoolean("status")){
					//活动详情
					detailActivity.activityDetail=json.getJSONObject("Activity");
					// Replaces the id passed in with the server's value; the join and evaluate
					// handlers read this field.
					detailActivity.activityId=detailActivity.activityDetail.getString("ActivityID");
					detailActivity.activityName.setText(detailActivity.activityDetail.getString("ActivityName"));
					// Builds text such as "startDate~endDate startTime至endTime" from four fields;
					// the key spelling ActEndtTime has to match the server's.
					detailActivity.activityTime.setText(detailActivity.activityDetail.getString("ActStartDate")+"~"+ detailActivity.activityDetail.getString("ActEndDate")
							 +" "+detailActivity.activityDetail.getString("ActStartTime")+"至"+detailActivity.activityDetail.getString("ActEndtTime"));
					detailActivity.activityType.setText(detailActivity.activityDetail.getString("ActCatgNames"));
					detailActivity.activityAddress.setText(detailActivity.activityDetail.getString("Address"));
		
					// Only "Activity" entries carry a price, merchant, two rebates and three
					// service flags; other types show the raw Fee string.
					if(detailActivity.actType.equals("Activity")){
						// Formats to two decimals with a yuan sign, so 12.5 becomes "￥12.50".
						detailActivity.price.setText(String.format("￥%.2f",detailActivity.activityDetail.getDouble("Price")));
						detailActivity.activityMct.setText(detailActivity.activityDetail.getString("MerchantAllName"));
						detailActivity.lifBackMoney.setText(String.format("￥%.2f",detailActivity.activityDetail.getDouble("LifDarenRbt")));
						detailActivity.resBackMoney.setText(String.format("￥%.2f",detailActivity.activityDetail.getDouble("ResDarenRbt")));
						// Each flag is compared with exactly "Yes"; any other value, including a
						// different case, picks the grey icon and the negative label.
						if(detailActivity.activityDetail.getString("IsAnyTimeReturn").equals("Yes")){
							detailActivity.anyTimeReturnIcon.setBackgroundResource(R.drawable.xq_gou);
							detailActivity.anyTimeReturnText.setText("支持随时退");
						}else{
							detailActivity.anyTimeReturnIcon.setBackgroundResource(R.drawable.xq_gou_grey);
							detailActivity.anyTimeReturnText.setText("不支持随时退");	
						}				
						if(detailActivity.activityDetail.getString("IsExpiredReturn").equals("Yes")){
							detailActivity.expiredReturnIcon.setBackgroundResource(R.drawable.xq_gou);
							detailActivity.expiredReturnText.setText("支持过期退");
						}else{
							detailActivity.expiredReturnIcon.setBackgroundResource(R.drawable.xq_gou_grey);
							detailActivity.expiredReturnText.setText("不支持过期退");	
						}				
						if(detailActivity.activityDetail.getString("IsReservation").equals("Yes")){
							detailActivity.reservationIcon.setBackgroundResource(R.drawable.xq_time);
							detailActivity.reservationText.setText("需预约");
						}else{
							detailActivity.reservationIcon.setBackgroundResource(R.drawable.xq_time_grey);
							detailActivity.reservationText.setText("不需要预约");	
						}							
					}else{
						detailActivity.price.setText(detailActivity.activityDetail.getString("Fee"));
					}
					
					detailActivity.peopleNum.setText("最少："+ detailActivity.activityDetail.getString("PeoperNumMin")
							 +"人，"+ "最多："+ detailActivity.activityDetail.getString("PeoperNumMax")+"人");	
					// An empty Sex means no restriction, "Male" shows 男, and every other value
					// shows 女.
					if(detailActivity.activityDetail.getString("Sex")==null||detailActivity.activityDetail.getString("Sex").equals("")){
						detailActivity.yearOld.setText("年龄："+detailActivity.activityDetail.getString("AgeMin")
								+"-"+detailActivity.activityDetail.getString("AgeMax")+"岁"+
								"/性别:不限");			 
					}else if(detailActivity.activityDetail.getString("Sex").equals("Male")){
						detailActivity.yearOld.setText("年龄："+detailActivity.activityDetail.getString("AgeMin")
								+"-"+detailActivity.activityDetail.getString("AgeMax")+"岁"+
								"/性别："+"男");			 
					}else{
						detailActivity.yearOld.setText("年龄："+detailActivity.activityDetail.getString("AgeMin")
								+"-"+detailActivity.activityDetail.getString("AgeMax")+"岁"+
								"/性别："+"女");			 
					}
					detailActivity.endTime.setText("截止时间："+ detailActivity.activityDetail.getString("RegStopTime"));
					// Rank is read as an int, so the rating bar only shows whole stars.
					detailActivity.rankBar.setRating((float)(detailActivity.activityDetail.getInt("Rank")));
					// Zero comments shows a "no rating yet" label instead of "0人评价".
					if(detailActivity.activityDetail.getInt("ActCommentsNumber")==0){
						detailActivity.gradeCount.setText("暂无评分");		
					}else{
						detailActivity.gradeCount.setText(detailActivity.activityDetail.getInt("ActCommentsNumber")+"人评价");
					}				
					detailActivity.introdution.setText(detailActivity.activityDetail.getString("Summary"));
					detailActivity.activityContent.setText(detailActivity.activityDetail.getString("Content"));
					detailActivity.explain.setText(detailActivity.activityDetail.getString("Explain"));
					// getJSONArray throws if the key is absent, which jumps to the catch below and
					// leaves the remaining fields unset.
					JSONArray similarActs = detailActivity.activityDetail.getJSONArray("SimilarActList");
					//相关活动
					if(similarActs==null||similarActs.length()==0){
						detailActivity.noOtherActivityText.setVisibility(View.VISIBLE);
						detailActivity.keyListPanel.setVisibility(View.GONE);
					}else{
						detailActivity.noOtherActivityText.setVisibility(View.GONE);
						detailActivity.keyListPanel.setVisibility(View.VISIBLE);
						detailActivity.showOtherActivities(similarActs);
					}
					// PosterList is kept in otherActivities and passed to showPosters, which feeds
					// the poster pager.
					detailActivity.otherActivities=detailActivity.activityDetail.getJSONArray("PosterList");			
					detailActivity.showPosters(detailActivity.otherActivities);										
				}else{
					ToastUtil.show(detailActivity.activity, json.getString("msg"));			
				}
			} catch (JSONException e) {
				// Any missing or mistyped field stops filling at that point. Views already set
				// keep their new values, and the exception message is shown.
				ToastUtil.show(detailActivity.activity, e.getMessage());
			}			
		}	
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so the dialog is visible while the request
		// runs.
		DialogHelper.show2(detailActivity.activity, detailActivity.activity.getString(R.string.message_title_tip), detailActivity.activity.getString(R.string.message_wait_load_data));
	}
	
    /**
     * The screen whose views and shared fields this task reads and writes.
     */
    private final PlanningActivityDetail detailActivity;

}
