/*
 * Middle step of accepting a friend request. In the background it fetches the inviter's details
 * for the user id in params[0]. On the UI thread, a true status stores the inviter as a local IM
 * user and starts AcceptInvitationTask for the same username. A false status shows the server's
 * msg, and a null reply shows a generic error. A missing field shows the JSON error and stops the
 * chain before the invitation is accepted.
 */
package com.example.huihui.chat.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchUserDetailTask extends AsyncTask {

    final InvitationAdapter owner;

    private FetchUserDetailTask(InvitationAdapter invitationAdapter) {
        owner = invitationAdapter;
    }

    // Package-level entry point; the byte argument is not used.
    FetchUserDetailTask(InvitationAdapter invitationAdapter, byte ignored) {
        this(invitationAdapter);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // This runs off the UI thread. The String[] given to execute arrives as params, so the
        // cast holds.
        return requestUserDetail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject result = (JSONObject) o;
        Context context = owner.context;
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(owner.context, owner.context.getString(R.string.message_response_error));
        } else {
            try {
                if (result.getBoolean("status")) {
                    ConfigBean configBean = owner.userDao.getByJid(owner.username);
                    if (configBean.getName() == null || configBean.getName().equals("")) {//本地不存在
                        //保存用户
                        configBean = new ConfigBean();
                        // The new record is keyed by the username, with RealName in folderId,
                        // NickName in folderName and PhotoMid in path. The fixed "0", "0" and "1"
                        // values are stored as given.
                        configBean.setName(owner.username);
                        configBean.setFolderId(result.getString("RealName"));
                        configBean.setFolderName(result.getString("NickName"));
                        configBean.setPath(result.getString("PhotoMid"));
                        configBean.setBucketName("0");
                        configBean.setBucketId("0");
                        configBean.setThumbnail("1");
                        owner.userDao.saveImUser(configBean);
                    } else {
                        // An existing record is deleted and saved back unchanged, so the fetched
                        // RealName, NickName and PhotoMid are not applied to it.
                        owner.userDao.deleteByJid(owner.username);
                        owner.userDao.saveImUser(configBean);
                    }
                    //接收好友
                    new AcceptInvitationTask(owner, (byte)0).execute(new String[]{owner.username});
                } else {
                    ToastUtil.show(owner.context, result.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(owner.context, e.getMessage());
            }
        }
    }

    /**
     * Sends memberid, a signing parameter and getMemberId as params[0]. Any exception, including a
     * reply that is not a JSON object, is logged under the adapter's TAG and returns null.
     */
    private JSONObject requestUserDetail(String... params) {
        JSONObject result;
        try {
            String memberId = UserInfoPrefs.getUserInfo(owner.context, AppKeys.memberIdKey);
            BasicNameValuePair nameValueParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair nameValueTime = SignKeyBuilder.buildKeyParam(owner.context);
            BasicNameValuePair nameValuePhone = new BasicNameValuePair("getMemberId", params[0]);
            String response = HttpUtils.request(owner.context, "http://203.0.113.10:8010/HuiHuiApple/ChatUserDetail.ashx",
                    nameValueParam, nameValueTime, nameValuePhone);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e(InvitationAdapter.TAG, "网络请求失败", e);
            result = null;
        }
        return result;
    }
}
