/*
 * Logs in with account and password off the main thread and, on success, saves the returned member
 * profile and settings, then hands off to LoginTask. onPreExecute shows a progress dialog, and
 * doInBackground calls requestLogin, which posts the trimmed input fields to the login endpoint
 * and parses the reply. onPostExecute then dismisses the dialog and reads the JSON on the main
 * thread. All state lives on the owning LoginActivity: its input fields, its save helpers and its
 * chatStore. A null reply or a missing JSON key ends in the generic login-failed message, and a
 * false status shows the server's msg.
 */
package com.example.huihui.ui;

import static com.example.huihui.config.AppKeys.accountKey;
import static com.example.huihui.config.AppKeys.birthdayKey;
import static com.example.huihui.config.AppKeys.confPwdKey;
import static com.example.huihui.config.AppKeys.emailKey;
import static com.example.huihui.config.AppKeys.fanliRateKey;
import static com.example.huihui.config.AppKeys.isDailiKey;
import static com.example.huihui.config.AppKeys.liveAddressKey;
import static com.example.huihui.config.AppKeys.memberCodeKey;
import static com.example.huihui.config.AppKeys.memberIdKey;
import static com.example.huihui.config.AppKeys.nickKey;
import static com.example.huihui.config.AppKeys.photoMidUrlKey;
import static com.example.huihui.config.AppKeys.pwdKey;
import static com.example.huihui.config.AppKeys.realNameKey;
import static com.example.huihui.config.AppKeys.serverTimeDiffKey;
import static com.example.huihui.config.AppKeys.sexKey;
import static com.example.huihui.config.AppKeys.xiaofeiFanliKey;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.util.DateUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  请求登录接口
 */
final class LoginTask2 extends AsyncTask {

    final LoginActivity activity;

    LoginTask2(LoginActivity login) {
        this.activity = login;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestLogin();
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is either null, when requestLogin caught an exception, or the parsed reply, so
        // this cast holds.
        JSONObject jsonObj = (JSONObject)result;
        activity.dismissProgressDialog();
        if (jsonObj == null) {
            activity.showMessage(activity.getString(R.string.message_login_failed));
        } else {
            try {
                // getBoolean throws JSONException when status is absent, which lands in the catch
                // below.
                if (jsonObj.getBoolean("status")) {
                    // 获取登录返回信息并保存
                    activity.saveLong(serverTimeDiffKey, DateUtil.getTimeDiff(jsonObj.getString("sDatetime")));
                    // Each save runs before the next key is read, so if a later key such as sex is
                    // missing, the values already saved stay in storage while the catch reports
                    // failure.
                    activity.saveString(memberIdKey, jsonObj.getJSONObject("member").getString("memberId"));
                    activity.saveString(memberCodeKey, jsonObj.getJSONObject("member").getString("memberCode"));
                    activity.saveString(accountKey, jsonObj.getJSONObject("member").getString("account"));
                    // The password comes from the input field, not the reply, so it is the trimmed
                    // text typed at login time; WxQqLoginTask has no such step.
                    activity.saveString(pwdKey, activity.passwordInput.getText().toString().trim());
                    activity.saveString(nickKey, jsonObj.getJSONObject("member").getString("nick"));
                    activity.saveString(realNameKey, jsonObj.getJSONObject("member").getString("name"));
                    activity.saveString(liveAddressKey, jsonObj.getJSONObject("member").getString("liveAddress"));
                    activity.saveString(emailKey, jsonObj.getJSONObject("member").getString("email"));
                    activity.saveString(birthdayKey, jsonObj.getJSONObject("member").getString("birthday"));
                    activity.saveString(photoMidUrlKey, jsonObj.getJSONObject("member").getString("photoMidUrl"));
                    activity.saveString(sexKey, jsonObj.getJSONObject("member").getString("sex"));
                    activity.saveString(confPwdKey, jsonObj.getString("ChatRoomPassword"));
                    activity.saveString(xiaofeiFanliKey, jsonObj.getString("XiaoFeiFanLiBiLi"));
                    // DPRebates is stored under fanliRateKey only on this path; WxQqLoginTask does
                    // not save it.
                    activity.saveString(fanliRateKey, jsonObj.getString("DPRebates"));
                    activity.saveString(isDailiKey, jsonObj.getString("IsDaiLiAndMct"));

                    // 先获取数据库中是否存在文件夹
                    ConfigBean dbVtSaveObj = activity.chatStore
                            .getByJid(jsonObj.getJSONObject("member").getString("memberId"));
                    // A record whose name is null or empty counts as absent, so a chatStore row is
                    // created once per memberId and later logins skip this block.
                    if (dbVtSaveObj.getName() == null || dbVtSaveObj.getName().equals("")) {
                        // 在数据库中没有文件夹信息 创建文件夹
                        ConfigBean newRecord = new ConfigBean();
                        // The record reuses ConfigBean's fields: name holds memberId, folderId the
                        // real name, folderName the nick and path the photo URL, while the bucket
                        // and thumbnail fields get "0".
                        newRecord.setName(jsonObj.getJSONObject("member").getString("memberId"));
                        newRecord.setFolderId(jsonObj.getJSONObject("member").getString("name"));
                        newRecord.setFolderName(jsonObj.getJSONObject("member").getString("nick"));
                        newRecord.setPath(jsonObj.getJSONObject("member").getString("photoMidUrl"));
                        newRecord.setBucketName("0");
                        newRecord.setBucketId("0");
                        newRecord.setThumbnail("0");
                        // 将文件夹插入到数据库中
                        activity.chatStore.saveImUser(newRecord);
                    }
                    // Runs only after every save above has completed, so LoginTask starts with the
                    // stored member data in place.
                    new LoginTask(activity, (byte) 0).execute(new String[]{""});
                } else {
                    // Server rejected the login; its msg text is shown as is and nothing is saved.
                    activity.showMessage(jsonObj.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply falls back to the same generic message as a network failure.
                activity.showMessage(activity.getString(R.string.message_login_failed));
            }
        }    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog opened here is closed first thing in onPostExecute, whatever the outcome.
        activity.showProgressDialog(activity.getString(R.string.message_title_tip),
                activity.getString(R.string.message_login_wait));
    }

    /**
     *  用户登录
     */
    private JSONObject requestLogin() {
        JSONObject jsonObj;
        try {
            // 参数
            BasicNameValuePair nameParam = new BasicNameValuePair(
                    "account",  activity.userNameInput.getText().toString().trim());
            // Both account and password are trimmed, so surrounding spaces never reach the server.
            BasicNameValuePair pwdParam = new BasicNameValuePair("password",
                    activity.passwordInput.getText().toString().trim());
            // 版本类型参数
            BasicNameValuePair typeParam = new BasicNameValuePair(
                    "versionType", "HuiHuiAndroid");
            //请求接口
            String jsonString = HttpUtils.request(activity,
                    "http://203.0.113.10:8010/HuiHuiApple/Login.ashx",
                    nameParam, pwdParam, typeParam);
            jsonObj = new JSONObject(jsonString);
        } catch (Exception e) {
            // Any exception from reading the fields, the request or the parsing yields null, which
            // onPostExecute treats as a failed login.
            jsonObj = null;
            Log.e(LoginActivity.TAG, "网络请求失败", e);
        }
        return jsonObj;
    }
}
