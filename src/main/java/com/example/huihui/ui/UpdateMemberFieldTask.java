/*
 * Posts the member's editable profile fields to the update endpoint. On success it stores locally
 * only the field named by the screen's updateField, copying the value from the matching text view.
 * Callers execute it with four strings, in order: nick name, birthday, sex and live address. A
 * null reply or a false status shows a toast, and a parse error is both shown and logged.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

/**
 * Sends member info to the server and stores the edited field locally.
 */
final class UpdateMemberFieldTask extends AsyncTask {

    final PersonalMessage personalMessage;

    private UpdateMemberFieldTask(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    UpdateMemberFieldTask(PersonalMessage personalMessage, byte unused) {
        this(personalMessage);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private JSONObject postMemberField(String... params) {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.personalMessage.activity, AppKeys.memberIdKey);
            // This request spells the parameter memberId, while the read requests in this package
            // send memberid.
            NameValuePair memberIdPair = new BasicNameValuePair("memberId", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.personalMessage.activity);
            // params[0] to params[3] become nickName, birthday, sex and liveAddress. All four are
            // sent in every request, whatever updateField names.
            NameValuePair nickNameParam = new BasicNameValuePair("nickName", params[0]);
            NameValuePair birthdayParam = new BasicNameValuePair("birthday", params[1]);
            NameValuePair sexParam = new BasicNameValuePair("sex", params[2]);
            NameValuePair liveAddressParam = new BasicNameValuePair("liveAddress", params[3]);

            // Any exception, including fewer than four params, is logged below and leaves the
            // result null.
            String response = HttpUtils.request(this.personalMessage.activity, "http://203.0.113.10:8010/HuiHuiApple/MemberUpdata.ashx", memberIdPair, keyParam, nickNameParam, birthdayParam, sexParam, liveAddressParam);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e(PersonalMessage.TAG, "网络请求失败", e);
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.postMemberField((String[]) params);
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
                    // updateField is read when the reply arrives. For example, "birthday" saves
                    // the trimmed birthdayText under AppKeys.birthdayKey. A value other than sex,
                    // birthday or address saves nothing.
                    if (this.personalMessage.updateField.equals("sex")) {
                        // The saved value comes from the text view, not from the strings that were
                        // sent, so the view must still hold the submitted text when the reply
                        // comes back.
                        this.personalMessage.saveString(AppKeys.sexKey, this.personalMessage.sexText.getText().toString().trim());
                    } else if (this.personalMessage.updateField.equals("birthday")) {
                        this.personalMessage.saveString(AppKeys.birthdayKey, this.personalMessage.birthdayText.getText().toString().trim());
                    } else if (this.personalMessage.updateField.equals("address")) {
                        this.personalMessage.saveString(AppKeys.addressKey, this.personalMessage.addressText.getText().toString().trim());
                    }
                } else {
                    ToastUtil.show(this.personalMessage.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(this.personalMessage.activity, e.getMessage());
                Log.e(PersonalMessage.TAG, "解析失败", e);
            }
        }
    }
}
