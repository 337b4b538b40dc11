/*
 * Submits a merchant activity to the server in the background and, on success, opens
 * PublishedActivity for the id returned by the server. execute expects the activity id as
 * params[0] and the operation as params[1]. Every other field comes from the screen's registInfo
 * JSON, and the member id comes from stored user info. Whether the follow-up screen gets type=edit
 * depends on the screen's activityInfo. A failed request, a missing registInfo key or an
 * unparseable reply all become null, which leads to a generic error toast.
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
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class ActivityPublishTask extends AsyncTask<String, Void, JSONObject> {
    final ActivityTimeSet activity;

    private ActivityPublishTask(ActivityTimeSet activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one so that
     * package code can create the task.
     */
    ActivityPublishTask(ActivityTimeSet activity, byte unused) {
        this(activity);
    }

    /**
     * Each value is sent as a string. JSONObject.getString converts non-string values, so a
     * numeric price of 9.5 is sent as "9.5". It throws for any absent key, so every key read here
     * must exist in registInfo before execute. Otherwise nothing is sent and null is returned.
     */
    private JSONObject submitActivity(String... params) {
        try {
            // Unlike the other fields, the member id comes from stored user info under
            // AppKeys.memberIdKey, not from registInfo.
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdParam = new BasicNameValuePair("memberId", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);
            // If params holds fewer than two entries, the index throws. The broad catch below
            // turns that into null as well.
            BasicNameValuePair actIdParam = new BasicNameValuePair("actId", params[0]);
            BasicNameValuePair mctIdParam = new BasicNameValuePair("mctId", activity.registInfo.getString("mctId"));
            BasicNameValuePair operationParam = new BasicNameValuePair("operation", params[1]);
            BasicNameValuePair classIdTxtParam = new BasicNameValuePair("classIDTxt", activity.registInfo.getString("classIDTxt"));
            BasicNameValuePair activityNameParam = new BasicNameValuePair("activityName", activity.registInfo.getString("activityName"));
            BasicNameValuePair summaryParam = new BasicNameValuePair("summary", activity.registInfo.getString("summary"));
            BasicNameValuePair contentParam = new BasicNameValuePair("content", activity.registInfo.getString("content"));
            BasicNameValuePair explainParam = new BasicNameValuePair("explain", activity.registInfo.getString("explain"));
            BasicNameValuePair originalPriceParam = new BasicNameValuePair("originalPrice", activity.registInfo.getString("originalPrice"));
            BasicNameValuePair priceParam = new BasicNameValuePair("price", activity.registInfo.getString("price"));
            BasicNameValuePair brokerageParam = new BasicNameValuePair("brokerage", activity.registInfo.getString("brokerage"));
            BasicNameValuePair keyVaildDateSParam = new BasicNameValuePair("keyVaildDateS", activity.registInfo.getString("keyVaildDateS"));
            BasicNameValuePair keyVaildDateEParam = new BasicNameValuePair("keyVaildDateE", activity.registInfo.getString("keyVaildDateE"));
            BasicNameValuePair isAnyTimeReturnParam = new BasicNameValuePair("isAnyTimeReturn", activity.registInfo.getString("isAnyTimeReturn"));
            BasicNameValuePair isExpiredReturnParam = new BasicNameValuePair("isExpiredReturn", activity.registInfo.getString("isExpiredReturn"));
            BasicNameValuePair isReservationParam = new BasicNameValuePair("isReservation", activity.registInfo.getString("isReservation"));
            BasicNameValuePair regStopTimeParam = new BasicNameValuePair("regStopTime", activity.registInfo.getString("regStopTime"));
            BasicNameValuePair actStartDateParam = new BasicNameValuePair("actStartDate", activity.registInfo.getString("actStartDate"));
            BasicNameValuePair actEndDateParam = new BasicNameValuePair("actEndDate", activity.registInfo.getString("actEndDate"));
            BasicNameValuePair actStartTimeParam = new BasicNameValuePair("actStartTime", activity.registInfo.getString("actStartTime"));
            BasicNameValuePair actEndTimeParam = new BasicNameValuePair("actEndTime", activity.registInfo.getString("actEndTime"));
            BasicNameValuePair cityIdTxtParam = new BasicNameValuePair("cityIDTxt", activity.registInfo.getString("cityIDTxt"));
            BasicNameValuePair areaIdTxtParam = new BasicNameValuePair("areaIDTxt", activity.registInfo.getString("areaIDTxt"));
            BasicNameValuePair distIdTxtParam = new BasicNameValuePair("districtIDTxt", activity.registInfo.getString("districtIDTxt"));
            BasicNameValuePair addressParam = new BasicNameValuePair("address", activity.registInfo.getString("address"));
            BasicNameValuePair peoperNumMinParam = new BasicNameValuePair("peoperNumMin", activity.registInfo.getString("peoperNumMin"));
            BasicNameValuePair peoperNumMaxParam = new BasicNameValuePair("peoperNumMax", activity.registInfo.getString("peoperNumMax"));
            BasicNameValuePair ageMinParam = new BasicNameValuePair("ageMin", activity.registInfo.getString("ageMin"));
            BasicNameValuePair ageMaxParam = new BasicNameValuePair("ageMax", activity.registInfo.getString("ageMax"));
            BasicNameValuePair sextxtParam = new BasicNameValuePair("sexTxt", activity.registInfo.getString("sexTxt"));

            // The pairs are passed in a different order than they are built: actStartTime comes
            // before actEndDate. Each pair keeps its own name, so only their position in the
            // request changes.
            String result = HttpUtils.request(activity.activity,
                    "http://203.0.113.10:8010/HuiHuiApple/ActivityResAdd.ashx",
                    memberIdParam,
                    keyParam,
                    actIdParam,
                    mctIdParam,
                    operationParam,
                    classIdTxtParam,
                    activityNameParam,
                    summaryParam,
                    contentParam,
                    explainParam,
                    originalPriceParam,
                    priceParam,
                    brokerageParam,
                    keyVaildDateSParam,
                    keyVaildDateEParam,
                    isAnyTimeReturnParam,
                    isExpiredReturnParam,
                    isReservationParam,
                    regStopTimeParam,
                    actStartDateParam,
                    actStartTimeParam,
                    actEndDateParam,
                    actEndTimeParam,
                    cityIdTxtParam,
                    areaIdTxtParam,
                    distIdTxtParam,
                    addressParam,
                    peoperNumMinParam,
                    peoperNumMaxParam,
                    ageMinParam,
                    ageMaxParam,
                    sextxtParam);

            // A non-JSON body throws here. It is logged under ActivityTimeSet.TAG together with
            // the network and missing-key failures.
            return new JSONObject(result);
        } catch (Exception e) {
            Log.e(ActivityTimeSet.TAG, "网络请求失败", e);
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return submitActivity(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // The dialog is dismissed before branching, so it closes on failure, rejection and success
        // alike.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            // A missing "status", "ActivityId" or "msg" lands in the catch, which only prints the
            // stack trace. The user then sees no toast and no new screen.
            if (result.getBoolean("status")) {
                // 转跳到已发布活动页面
                BasicNameValuePair actIdParam = new BasicNameValuePair("actId", result.getString("ActivityId"));
                // infokey=Activity and the server-assigned actId are sent in both branches. Only
                // the presence of type=edit differs.
                BasicNameValuePair infoKeyParam = new BasicNameValuePair("infokey", "Activity");
                // A null or empty activityInfo launches with actId and infokey only. Any other
                // value also adds type=edit.
                if (activity.activityInfo == null || activity.activityInfo.equals("")) {
                    ActivityLauncher.startWithParams(activity.activity,
                            PublishedActivity.class, new NameValuePair[]{actIdParam, infoKeyParam});
                } else {
                    BasicNameValuePair typeParam2 = new BasicNameValuePair("type", "edit");
                    ActivityLauncher.startWithParams(activity.activity,
                            PublishedActivity.class, new NameValuePair[]{actIdParam, typeParam2, infoKeyParam});
                }
            } else {
                // When status is false, the server's own msg text is shown to the user.
                ToastUtil.show(activity.activity, result.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
