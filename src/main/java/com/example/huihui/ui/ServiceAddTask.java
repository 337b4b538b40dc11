/*
 * Uploads a service together with its posters. In the background it reads the form fields from the
 * activity's registInfo JSON, adds the member id and signed key, attaches a big, a middle and a
 * small file per poster plus an IsFrontCover flag for each, and sends everything as one request.
 * On the UI thread it dismisses the waiting dialog; on success it toasts the message, reloads the
 * record list from page 1 and finishes the activities registered with ExitApplication.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ExitApplication;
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
 * Relies on PublishClickListener2 having filled the path and cover flag lists in step with
 * DynamicDraft.paths.
 */
final class ServiceAddTask extends AsyncTask {
    final ServicePosterActivity activity;

    ServiceAddTask(ServicePosterActivity activity1) {
        activity = activity1;
    }

    /**
     * A missing registInfo key makes getString throw, and the catch turns that into a null result
     * before any request is sent; network and parse failures end the same way.
     */
    private JSONObject requestServiceAdd(String... params) {
        try {
            final String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            final NameValuePair pairMemberId = new BasicNameValuePair("memberId", memberId);
            final NameValuePair pairKey = SignKeyBuilder.buildKeyParam(activity.activity);
            final NameValuePair pairMerchantId = new BasicNameValuePair("merchantId", activity.registInfo.getString("merchantId"));
            final NameValuePair pairServiceId = new BasicNameValuePair("serviceId", params[0]);
            final NameValuePair pairMctShopIDs = new BasicNameValuePair("mctShopIDs", activity.registInfo.getString("mctShopIDs"));
            final NameValuePair pairClassId = new BasicNameValuePair("classId", activity.registInfo.getString("classId"));
            final NameValuePair pairSvcName = new BasicNameValuePair("svcName", activity.registInfo.getString("svcName"));
            final NameValuePair pairSvcSimpleName = new BasicNameValuePair("svcSimpleName", activity.registInfo.getString("svcSimpleName"));
            // tags is always sent as an empty string rather than read from registInfo.
            final NameValuePair pairTags = new BasicNameValuePair("tags", "");
            final NameValuePair pairExplain = new BasicNameValuePair("explain", activity.registInfo.getString("explain"));
            final NameValuePair pairIntroduction = new BasicNameValuePair("introduction", activity.registInfo.getString("introduction"));
            final NameValuePair pairShelfTime = new BasicNameValuePair("shelfTime", activity.registInfo.getString("shelfTime"));
            final NameValuePair pairPrice = new BasicNameValuePair("price", activity.registInfo.getString("price"));
            final NameValuePair pairOriginalPrice = new BasicNameValuePair("originalPrice", activity.registInfo.getString("originalPrice"));
            final NameValuePair pairCommissionRate = new BasicNameValuePair("commissionRate", activity.registInfo.getString("commissionRate"));
            final NameValuePair pairKeyVaildDateS = new BasicNameValuePair("keyVaildDateS", activity.registInfo.getString("keyVaildDateS"));
            final NameValuePair pairKeyVaildDateE = new BasicNameValuePair("keyVaildDateE", activity.registInfo.getString("keyVaildDateE"));
            final NameValuePair pairQuantity = new BasicNameValuePair("quantity", activity.registInfo.getString("quantity"));
            final NameValuePair pairIsExpiredReturn = new BasicNameValuePair("isExpiredReturn", activity.registInfo.getString("isExpiredReturn"));
            final NameValuePair pairIsAnyTimeReturn = new BasicNameValuePair("isAnyTimeReturn", activity.registInfo.getString("isAnyTimeReturn"));
            // The registInfo key is read as IsWuLiu with a capital I, while the request field is
            // isWuLiu.
            final NameValuePair pairIsWuLiu = new BasicNameValuePair("isWuLiu", activity.registInfo.getString("IsWuLiu"));
            Log.d(ServicePosterActivity.logTag, "isAnyTimeReturn:" + pairIsAnyTimeReturn);
            final NameValuePair pairIsReservation = new BasicNameValuePair("isReservation", activity.registInfo.getString("isReservation"));
            // picCount is the number of draft paths, which also bounds the loop below; each other
            // list needs at least that many entries, or get throws and the upload is dropped.
            final NameValuePair pairPicCount = new BasicNameValuePair("picCount", DynamicDraft.paths.size() + "");
            final List<NameValuePair> frontCoverFlags = new ArrayList<NameValuePair>();
            final List<Map<String, String>> files = new ArrayList<Map<String, String>>();

            // 循环设置各个图片的封面标记并加入文件列表
            for (int i = 0; i < DynamicDraft.paths.size(); i++) {
                // Field names count from 1, so poster 0 sends IsFrontCover1, photoBigUrl1,
                // photoMidUrl1 and photoSmlUrl1.
                final NameValuePair pairFrontCoverFlag = new BasicNameValuePair("IsFrontCover" + (i + 1), DynamicDraft.frontCoverFlags.get(i));
                frontCoverFlags.add(pairFrontCoverFlag);

                // 设置大图
                Map<String, String> file = new HashMap<String, String>();
                // Each file is a map of form field name and local path; three are added per
                // poster, so two posters give six entries.
                file.put("name", "photoBigUrl" + (i + 1));
                file.put("path", DynamicDraft.bigPaths.get(i));
                Log.d(ServicePosterActivity.logTag, "big:" + DynamicDraft.bigPaths.get(i));
                files.add(file);
                // 设置中图
                file = new HashMap<String, String>();
                file.put("name", "photoMidUrl" + (i + 1));
                file.put("path", DynamicDraft.middlePaths.get(i));
                files.add(file);
                // 设置小图
                file = new HashMap<String, String>();
                file.put("name", "photoSmlUrl" + (i + 1));
                file.put("path", DynamicDraft.smallPaths.get(i));
                files.add(file);
            }

            // Files and cover flags go as separate list arguments ahead of the plain name-value
            // pairs.
            String response = HttpUtils.request(activity.activity, "http://203.0.113.10:8010/app/ServiceAdd_1.ashx", files, frontCoverFlags,
                    pairMemberId, pairKey,
                    pairServiceId,
                    pairMerchantId,
                    pairMctShopIDs,
                    pairClassId,
                    pairSvcName,
                    pairSvcSimpleName,
                    pairTags,
                    pairExplain,
                    pairIntroduction,
                    pairShelfTime,
                    pairPrice,
                    pairOriginalPrice,
                    pairCommissionRate,
                    pairKeyVaildDateS,
                    pairKeyVaildDateE,
                    pairQuantity,
                    pairIsExpiredReturn,
                    pairIsAnyTimeReturn,
                    pairIsReservation,
                    pairIsWuLiu,
                    pairPicCount);
            // A reply that is not valid JSON throws here and is handled as a failure too.
            return new JSONObject(response);
        } catch (Exception e) {
            Log.e(ServicePosterActivity.logTag, "网络请求失败", e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestServiceAdd((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonResult = (JSONObject) result;
        // Closes the dialog opened in onPreExecute before reporting either outcome.
        DialogHelper.dismiss();
        if (jsonResult == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                // On success the record list is reset to page 1 and reloaded before finishAll
                // closes the registered activities.
                if (jsonResult.getBoolean("status")) {
                    ToastUtil.show(activity.activity, jsonResult.getString("msg"));
                    activity.recordActivity.page = 1;
                    activity.recordActivity.loadRecords();
                    ExitApplication.getInstance().finishAll();
                } else {
                    // With status false the server's message is shown and no activity is finished,
                    // so the user can try again.
                    ToastUtil.show(activity.activity, jsonResult.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The waiting dialog stays up during the upload; onPostExecute closes it through the same
        // helper.
        DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
                activity.activity.getString(R.string.message_wait_load_data));
    }
}
