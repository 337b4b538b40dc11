/*
 * Loads the VIP card grade list for the stored member in the background, then fills the activity's
 * grade names and shows a LevelPopup. The request carries the saved MemberId and a key parameter
 * from SignKeyBuilder. Any failure becomes null and a generic error toast, and a false status
 * shows the server's msg. An empty list shows a notice instead of the popup.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class VipGradeListTask extends AsyncTask {
    final ActivityAccountDetail activity;

    private VipGradeListTask(ActivityAccountDetail activity) {
        this.activity = activity;
    }

    VipGradeListTask(ActivityAccountDetail activity, byte b) {
        this(activity);
    }

    /**
     * Reads the member id from saved user info on every run, so a change there applies to the next
     * request.
     */
    private JSONObject requestGradeList() {
        JSONObject result = null;
        try {
            // 读取会员id(MemberId)字段
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);

            BasicNameValuePair member = new BasicNameValuePair("MemberId", memberId);
            NameValuePair key = SignKeyBuilder.buildKeyParam(activity.activity);

            String url = "http://203.0.113.1:8010/MemberApp/VIPCardGradeList.ashx";
            String response = HttpUtils.request(activity.activity, url, member, key);
            result = new JSONObject(response);
        } catch (Exception e) {
            // Network and JSON parse errors are only logged here; the resulting null is handled in
            // onPostExecute.
            Log.e("ActivityAccountDetail", "网络请求失败", e);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestGradeList();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject result = (JSONObject) obj;
        DialogHelper.dismiss();

        if (result == null) {
            ToastUtil.show(activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (!status) {
                    String errorMsg = result.getString("msg");
                    ToastUtil.show(activity.activity, errorMsg);
                } else {
                    // 填充列表
                    activity.gradeNames.clear();
                    // The raw array is kept on the activity next to the names, and gradeNames was
                    // cleared just before, so an earlier load's names are gone before the list is
                    // refilled.
                    activity.gradeArray = result.getJSONArray("GradeList");
                    if (activity.gradeArray == null
                            || activity.gradeArray.length() == 0) {
                        activity.showMessage("该商户还未设置会员卡等级");
                    } else {
                        // Names are added in array order, so gradeNames index i matches gradeArray
                        // index i. A grade without GradeName throws, which leaves a partial list
                        // and no popup.
                        for (int i = 0; i < activity.gradeArray.length(); i++) {
                            JSONObject grade = activity.gradeArray.getJSONObject(i);
                            String gradeName = grade.getString("GradeName");
                            activity.gradeNames.add(gradeName);
                        }

                        // A new popup is built on each successful load and shown at the bottom of
                        // the main view.
                        activity.holder = new LevelPopup(activity, activity.activity);
                        activity.holder.showAtLocation(
                                (View) activity.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);

                    }
                }
            } catch (JSONException e) {
                ToastUtil.show(activity.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
