/*
 * Last step of the bind-and-login flow. It fetches site configuration for the member now in
 * storage, saves its branding values, starts the chat login and seeds a local contact list before
 * opening MainActivity. WxQqBindTask starts it after saving the member fields, and it reads the
 * member id, real name and chat password back from those stored values. The chat login runs
 * asynchronously, with ChatLoginCallback handling its result, so MainActivity opens without
 * waiting for it.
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
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SiteInfoLoginTask extends AsyncTask<Object, Integer, JSONObject> {
    final BindPhone phone;

    private SiteInfoLoginTask(BindPhone phone) {
        this.phone = phone;
    }

    SiteInfoLoginTask(BindPhone phone, byte b) {
        this(phone);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final JSONObject doInBackground(Object... params) {
        try {
            // This depends on WxQqBindTask having already saved the member id.
            String memberId = UserInfoPrefs.getUserInfo(phone.activity, AppKeys.memberIdKey);
            NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair signKeyParam = SignKeyBuilder.buildKeyParam(phone.activity);
            String jsonStr = HttpUtils.request(phone.activity, "http://203.0.113.10:8010/HuiHuiApple/AppSiteInfo.ashx", memberIdParam, signKeyParam);
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject;
        } catch (Exception ex) {
            Log.e(BindPhone.TAG, "网络请求失败", ex);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        BindPhone.dismissProgressDialog();
        if (result == null) {
            // A null result from a failed request is reported as a login failure rather than a
            // response error.
            phone.showMessage(phone.activity.getString(R.string.message_login_failed));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (status) {
                    // All four values come from BtPageConfig. If that object or any key is
                    // missing, the exception skips chat login and navigation, and the user stays
                    // on this screen.
                    phone.saveString("VipLogo", result.getJSONObject("BtPageConfig").getString("LogoBigUrl"));
                    phone.saveString("MerchantId", result.getJSONObject("BtPageConfig").getString("MerchantId"));
                    phone.saveString(AppKeys.tripleValueKey, result.getJSONObject("BtPageConfig").getString("Rgb"));
                    String imgUrl = result.getJSONObject("BtPageConfig").getString("MaxBgImg");
                    phone.saveString(AppKeys.imageUrlKey, imgUrl);

                    String MEMBER_ID = UserInfoPrefs.getUserInfo(phone.activity, AppKeys.memberIdKey);
                    // currentUsername is set before login so that ChatLoginCallback can apply it
                    // as the nickname on success.
                    HuihuiApplication.currentUsername = UserInfoPrefs.getUserInfo(phone.activity, AppKeys.realNameKey);
                    HuihuiApplication.getInstance().setUsername(MEMBER_ID);
                    // The chat account signs in with the member id and the chat password
                    // WxQqBindTask stored under confPwdKey.
                    String chatPassword = UserInfoPrefs.getUserInfo(phone.activity, AppKeys.confPwdKey);
                    HuihuiApplication.getInstance().setPassword(chatPassword);

                    EMChatManager.getInstance().login(MEMBER_ID, chatPassword, new ChatLoginCallback(this));

                    // The contact list is seeded with two fixed entries whose map keys match their
                    // usernames. They are kept in memory and written to the local database.
                    Map<String, User> userlist = new HashMap();

                    User newFriends = new User();
                    newFriends.setUsername("item_new_friends");
                    newFriends.setNick("申请与通知");
                    newFriends.setHeader("");
                    userlist.put("item_new_friends", newFriends);

                    User groupUser = new User();
                    groupUser.setUsername("item_groups");
                    groupUser.setNick("群聊");
                    groupUser.setHeader("");
                    userlist.put("item_groups", groupUser);

                    HuihuiApplication.getInstance().setContactList(userlist);

                    UserDao dao = new UserDao(phone.activity);
                    List<User> users = new ArrayList(userlist.values());
                    dao.saveUsers(users);

                    // The activity finishes after launching MainActivity, so back navigation does
                    // not return to the bind screen.
                    phone.openActivity(MainActivity.class);
                    phone.saveString("True", "False");
                    phone.finish();
                } else {
                    // A false status shows the server's msg and keeps the user on this screen.
                    phone.showMessage(result.getString("msg"));
                }
            } catch (JSONException e) {
                // JSON errors are only printed. The dialog is already dismissed above, so the
                // screen stays with no message.
                e.printStackTrace();
            }
        }
    }
}
