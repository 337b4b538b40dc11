/*
 * Uploads the member's profile fields together with three avatar image files to the same update
 * endpoint used for single-field edits. On success it records the new medium avatar URL in
 * user-info storage and in the chat user table, and shows it in the screen's logo view. The task
 * must be executed with seven strings, in order: nick name, birthday, sex, live address, then the
 * big, medium and small image paths.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageLoader2;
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
 * Updates member info together with the three avatar variants (big/mid/small).
 */
final class UpdateMemberInfoTask extends AsyncTask {

    final PersonalMessage personalMessage;

    private UpdateMemberInfoTask(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    UpdateMemberInfoTask(PersonalMessage personalMessage, byte unused) {
        this(personalMessage);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Any exception is logged and gives null. This includes an index error from fewer than seven
     * params, a failed upload or a reply that is not JSON.
     */
    private JSONObject postMemberUpdate(String... params) {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.personalMessage.activity, AppKeys.memberIdKey);
            NameValuePair memberIdPair = new BasicNameValuePair("memberId", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.personalMessage.activity);
            NameValuePair nickNameParam = new BasicNameValuePair("nickName", params[0]);
            NameValuePair birthdayParam = new BasicNameValuePair("birthday", params[1]);
            NameValuePair sexParam = new BasicNameValuePair("sex", params[2]);
            NameValuePair liveAddressParam = new BasicNameValuePair("liveAddress", params[3]);

            // Each file entry is a map with a form field name and a local path, added in big, mid,
            // small order. The list goes to HttpUtils.request ahead of the plain name-value pairs.
            List<Map<String, String>> fileParams = new ArrayList<>();
            Map<String, String> bigFileParam = new HashMap<>();
            bigFileParam.put("name", "photoBigUrl");
            bigFileParam.put("path", params[4]);
            fileParams.add(bigFileParam);

            Map<String, String> midFileParam = new HashMap<>();
            midFileParam.put("name", "photoMidUrl");
            midFileParam.put("path", params[5]);
            fileParams.add(midFileParam);

            Map<String, String> smallFileParam = new HashMap<>();
            smallFileParam.put("name", "photoSmlUrl");
            smallFileParam.put("path", params[6]);
            fileParams.add(smallFileParam);

            String response = HttpUtils.request(this.personalMessage.activity, "http://203.0.113.10:8010/HuiHuiApple/MemberUpdata.ashx", fileParams, memberIdPair, keyParam, nickNameParam, birthdayParam, sexParam, liveAddressParam);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e(PersonalMessage.TAG, "网络请求失败", e);
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.postMemberUpdate((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        JSONObject result = (JSONObject) rawResult;
        Activity activity = this.personalMessage.activity;
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(this.personalMessage.activity, this.personalMessage.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (status) {
                    // The reply's msg carries the image URL after the first '|'. For example,
                    // "ok|a.jpg" stores "a.jpg". With no '|', indexOf returns -1, so the whole msg
                    // is kept.
                    String msg = result.getString("msg");
                    this.personalMessage.saveString(AppKeys.photoMidUrlKey, msg.substring(msg.indexOf("|") + 1));

                    // imageUrl is read from UserInfoPrefs under the key just passed to saveString,
                    // while the chat table below gets the value cut from msg directly.
                    String imageUrl = UserInfoPrefs.getUserInfo(this.personalMessage.activity, AppKeys.photoMidUrlKey);
                    // userhead holds the member id, which selects the chat user row whose avatar
                    // URL is updated.
                    String userhead = UserInfoPrefs.getUserInfo(this.personalMessage.activity, AppKeys.memberIdKey);
                    new ImUserDao(this.personalMessage.activity).updateImageUrl(userhead, msg.substring(msg.indexOf("|") + 1));

                    // The logo view is redrawn from the stored URL; no placeholder drawable is
                    // passed here.
                    ImageLoader2.getInstance(this.personalMessage.activity).displayImage(this.personalMessage.ivLogo, imageUrl);
                } else {
                    ToastUtil.show(this.personalMessage.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                // A missing status or msg key is both shown as a toast and logged with its stack
                // trace.
                ToastUtil.show(this.personalMessage.activity, e.getMessage());
                Log.e(PersonalMessage.TAG, "解析失败", e);
            }
        }
    }
}
