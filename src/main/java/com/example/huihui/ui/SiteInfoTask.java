/*
 * Fetches site configuration for the stored member and decides where the launch screen goes next.
 * doInBackground posts the member id and a signing key parameter and parses the reply.
 * onPostExecute, on the main thread, saves four page-config values and then takes one of two
 * routes. With remembered credentials it resumes the chat session and opens MainActivity after a
 * delay; otherwise it sends the user to LoginActivity. The task works entirely through its
 * LogoActivity, and StartMainRunnable reaches that activity through this task's field.
 */
package com.example.huihui.ui;

import static com.example.huihui.config.AppKeys.imageUrlKey;
import static com.example.huihui.config.AppKeys.memberIdKey;
import static com.example.huihui.config.AppKeys.tripleValueKey;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.R;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.util.SignKeyBuilder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  请求站点信息接口
 */
final class SiteInfoTask extends AsyncTask {

    final LogoActivity activity;

    SiteInfoTask(LogoActivity login) {
        this.activity = login;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestSiteInfo();
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject jsonObj = (JSONObject)result;
        activity.dismissProgressDialog();
        if (jsonObj == null) {
            activity.showMessage(activity.getString(R.string.message_login_failed));
        } else {
            try {
                if (jsonObj.getBoolean("status")) {
                    // 获取站点返回信息并保存
                    activity.saveString("VipLogo",
                            jsonObj.getJSONObject("BtPageConfig").getString("LogoBigUrl"));
                    // VipLogo and MerchantId are saved under literal keys, unlike the AppKeys
                    // constants used for Rgb and MaxBgImg, so any reader of them must use the same
                    // strings.
                    activity.saveString("MerchantId",
                            jsonObj.getJSONObject("BtPageConfig").getString("MerchantId"));
                    activity.saveString(tripleValueKey,
                            jsonObj.getJSONObject("BtPageConfig").getString("Rgb"));
                    activity.saveString(imageUrlKey,
                            jsonObj.getJSONObject("BtPageConfig").getString("MaxBgImg"));

                    // Only a username and a password both held by HuihuiApplication count as a
                    // prior login; if either is null the user is sent to the login screen.
                    if (HuihuiApplication.getInstance().getUsername() != null
                            && HuihuiApplication.getInstance().getPassword() != null) {
                        // ** 免登陆情况 加载所有本地群和会话
                        // 加载本地群
                        EMGroupManager.getInstance().loadAllGroups();
                        // 加载本地会话
                        EMChatManager.getInstance().loadAllConversations();
                        // JoinedListTask runs alongside the 3000 ms wait rather than before it, so
                        // MainActivity may open before that task ends.
                        new JoinedListTask(activity, activity.chatStore).execute(new String[]{""});
                        // The Handler is created here on the main thread, so StartMainRunnable
                        // runs on the main thread 3 seconds later, where opening an activity is
                        // allowed.
                        new Handler().postDelayed(new StartMainRunnable(SiteInfoTask.this), 3000);
                    } else {
                        // 第一次登录或者未登录
                        // 回到登陆页面
                        activity.openActivity(LoginActivity.class);
                        activity.finish();
                    }
                } else {
                    // A false status shows msg and leaves the user on the launch screen with no
                    // further navigation.
                    activity.showMessage(jsonObj.getString("msg"));
                }
            } catch (JSONException e) {
                // A missing config key only logs the trace: no message is shown and no screen is
                // opened, and values saved before the missing key stay stored.
                e.printStackTrace();
            }
        }    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     *  请求站点信息
     */
    private JSONObject requestSiteInfo() {
        JSONObject jsonObj;
        try {
            //用户ID
            String id = UserInfoPrefs.getUserInfo(activity, memberIdKey);
            // 参数
            BasicNameValuePair idValuePair = new BasicNameValuePair("memberid", id);
            // 获取秘钥
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity);
            //请求接口
            String jsonString = HttpUtils.request(activity,
                    "http://203.0.113.10:8010/HuiHuiApple/AppSiteInfo.ashx",
                    idValuePair, keyParam);
            jsonObj = new JSONObject(jsonString);
        } catch (Exception e) {
            // Any exception, including a failed request, yields null, which onPostExecute reports
            // with the login-failed string.
            jsonObj = null;
            Log.e(LogoActivity.TAG, "网络请求失败", e);
        }
        return jsonObj;
    }
}
