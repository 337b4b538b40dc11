/*
 * Completes a login for the member already stored in UserInfoPrefs; the execute arguments are
 * ignored. doInBackground fetches site configuration for that member. onPostExecute then saves the
 * branding values, logs in to the chat server, seeds two fixed contact entries and starts
 * JoinedListTask. Finally it opens MainActivity and finishes the login screen. It closes
 * LoginActivity's progress dialog, so it must be executed from that activity's UI thread while the
 * activity is alive.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.db.UserDao;
import com.example.huihui.chat.domain.User;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.util.SignKeyBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步登录处理
 */
final class LoginTask extends AsyncTask<String, Void, JSONObject> {
    private LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible constructor; the byte argument is never read and only tells this overload
     * apart from the private one.
     */
    LoginTask(LoginActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Requests site info with the saved member id and a signed key; any exception, such as a
     * network error or a reply that is not JSON, is logged and returned as null.
     */
    private JSONObject fetchSiteInfo() {
        JSONObject root;
        try {
            // 准备请求参数
            String memberId = UserInfoPrefs.getUserInfo(activity, AppKeys.memberIdKey);

            BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity);
            // 发起请求
            String json = HttpUtils.request(activity, "http://203.0.113.10:8010/Api/AppSiteInfo.ashx", memberIdParam, keyParam);
            root = new JSONObject(json);
        }
        catch (Exception e) {
            Log.e(LoginActivity.TAG, "网络请求失败", e);
            root = null;
        }
        return root;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return fetchSiteInfo();
    }

    @Override
    protected final void onPostExecute(JSONObject root) {
        // 清理UI
        LoginActivity.dismissProgressDialog();
        // 响应异常
        if (root == null) {
            activity.showMessage(activity.getString(R.string.message_login_failed));
            return;
        }
        try {
            boolean status = root.getBoolean("status");
            if (status) {
                // Branding values from BtPageConfig are stored first; a missing key throws
                // JSONException, so nothing later in this block runs and the chat login is
                // skipped.
                activity.saveString("VipLogo", root.getJSONObject("BtPageConfig").getString("LogoBigUrl"));
                activity.saveString("MerchantId", root.getJSONObject("BtPageConfig").getString("MerchantId"));
                activity.saveString(AppKeys.tripleValueKey, root.getJSONObject("BtPageConfig").getString("Rgb"));
                String imageUrl = root.getJSONObject("BtPageConfig").getString("MaxBgImg");
                activity.saveString(AppKeys.imageUrlKey, imageUrl);
                // 存储到Global环境
                String userId = UserInfoPrefs.getUserInfo(activity, AppKeys.memberIdKey);
                // The member id doubles as the chat username, and the value stored under
                // confPwdKey is the chat password.
                HuihuiApplication.currentUsername = UserInfoPrefs.getUserInfo(activity, AppKeys.realNameKey);
                HuihuiApplication.getInstance().setUsername(userId);
                String chatPassword = UserInfoPrefs.getUserInfo(activity, AppKeys.confPwdKey);
                HuihuiApplication.getInstance().setPassword(chatPassword);

                // 登录到聊天服务器
                EMChatManager.getInstance().login(userId, chatPassword, new ChatLoginCallback2(this));
                // Only the two fixed entries are seeded here, each keyed by its own username; they
                // go both into memory and into UserDao.
                Map<String, User> userlist = new HashMap<String, User>();
                // 添加user"申请与通知"
                User newFriends = new User();
                newFriends.setUsername("item_new_friends");
                newFriends.setNick("申请与通知");
                newFriends.setHeader("");
                userlist.put("item_new_friends", newFriends);
                // 添加"群聊"
                User groupUser = new User();
                groupUser.setUsername("item_groups");
                groupUser.setNick("群聊");
                groupUser.setHeader("");
                userlist.put("item_groups", groupUser);

                // 存入内存
                HuihuiApplication.getInstance().setContactList(userlist);
                // 存入db
                UserDao dao = new UserDao(activity);
                List<User> users = new ArrayList<User>(userlist.values());
                dao.saveUsers(users);
                new JoinedListTask(activity, activity.chatStore).execute(new String[]{""});

                // 转到主页
                activity.openActivity(MainActivity.class);
                activity.saveString("True", "False");
                // 结束自身
                activity.finish();
            } else {
                // On failure the server's msg is shown unchanged.
                String msg = root.getString("msg");
                activity.showMessage(msg);
            }
        }
        catch (JSONException e) {
            // A parse error shows the same generic login-failed message as a null response.
            e.printStackTrace();
            activity.showMessage(activity.getString(R.string.message_login_failed));
        }
    }

    final LoginActivity activity;
}
