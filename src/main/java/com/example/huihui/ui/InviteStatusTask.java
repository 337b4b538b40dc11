/*
 * Asks the server whether the member has a public invite code and switches the MyUsers layouts by
 * that code's status. The request carries memberid and a sign parameter. On success the code's
 * fields are copied into MyUsers, and one of four status strings picks which views to show. Only
 * the passed status continues, by calling users.loadUsers(). The other statuses, and a false
 * status other than msg "1", show the no-user layout with an explanatory title.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

final class InviteStatusTask extends AsyncTask {
    final MyUsers users;
    private InviteStatusTask(MyUsers users) {
        this.users = users;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    InviteStatusTask(MyUsers users, byte unused) {
        this(users);
    }

    private JSONObject fetchInviteStatus() {
        JSONObject result = null;
        try {
            final String memberId = UserInfoPrefs.getUserInfo(users.activity,
                    AppKeys.memberIdKey);
            final BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid",
                    memberId);
            final NameValuePair signParam = SignKeyBuilder.buildKeyParam(users.activity);
            // Any network or parse failure is logged and becomes a null result.
            final String json = HttpUtils.request(users.activity,
                    "http://203.0.113.10:8010/AppService/PublicInviteIsExist_1.ashx",
                    memberIdParam, signParam);
            result = new JSONObject(json);
        } catch (Exception ex) {
            Log.e("MyUsers", "网络请求失败", ex);
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... args0) {
        return fetchInviteStatus();
    }

    @Override
    protected void onPreExecute() {
        // No dialog is shown here, yet onPostExecute still calls DialogHelper.dismiss.
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final Object arg0) {
        final JSONObject response = (JSONObject) arg0;
        final Activity tempActivity = users.activity;

        DialogHelper.dismiss();


        if (response == null) {
            ToastUtil.show(users.activity, users.activity.getString(R.string.message_response_error));
            return;
        }

        try {
            if (response.getBoolean("status")) {

                // The field names do not describe their contents; go by the keys read. For
                // example, selectedIds holds PublicInviteCodeId and selectedPhones holds
                // InviteCodeStatus.
                users.selectedIds = response.getJSONObject("inviteCode").getString("PublicInviteCodeId");
                users.selectedEmails = response.getJSONObject("inviteCode").getString("MemberInviteCode");
                // Keeps the text from index 46 up to the last "&memberId". If the code has no
                // "&memberId" at or after index 46, substring throws
                // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
                users.selectedEmails = users.selectedEmails.substring(46, users.selectedEmails.lastIndexOf("&memberId"));
                users.selectedNames = response.getJSONObject("inviteCode").getString("MemberTotal");
                users.selectedPhones = response.getJSONObject("inviteCode").getString("InviteCodeStatus");

                // Status strings are compared exactly, so a status matching none of the four
                // changes no views.
                if (users.selectedPhones.equals("PublicInviteCodePending")) {
                    users.noPubCodeLayout.setVisibility(View.GONE);
                    users.selectLayout.setVisibility(View.GONE);
                    users.noUserLayout.setVisibility(View.VISIBLE);
                    users.applyButton.setVisibility(View.GONE);
                    users.titleText.setText("您申请的公众邀请码正在审核中");
                }
                else if (users.selectedPhones.equals("PublicInviteCodePassed")) {
                    // The passed status shows the selection layout and leaves noUserLayout and
                    // noPubCodeLayout for InviteListTask to set when the users load.
                    users.selectLayout.setVisibility(View.VISIBLE);
                    users.loadUsers();
                }
                else if (users.selectedPhones.equals("PublicInviteCodeStopped")) {
                    users.noPubCodeLayout.setVisibility(View.GONE);
                    users.selectLayout.setVisibility(View.GONE);
                    users.noUserLayout.setVisibility(View.VISIBLE);
                    users.applyButton.setVisibility(View.VISIBLE);
                    users.titleText.setText("您申请的公众邀请码已被禁用,可重新申请");
                    users.applyButton.setText("已禁用");
                    // ReturnDescript is stored in selectedAccounts only for the stopped and
                    // returned states.
                    users.selectedAccounts = response.getJSONObject("inviteCode").getString("ReturnDescript");
                }
                else if (users.selectedPhones.equals("PublicInviteCodeReturened")) {
                    users.noPubCodeLayout.setVisibility(View.GONE);
                    users.selectLayout.setVisibility(View.GONE);
                    users.noUserLayout.setVisibility(View.VISIBLE);
                    users.applyButton.setVisibility(View.VISIBLE);
                    users.titleText.setText("您申请的公众邀请码已被退回,可重新申请");
                    users.applyButton.setText("已退回");
                    users.selectedAccounts = response.getJSONObject("inviteCode").getString("ReturnDescript");
                }

            } else {
                // When status is false, msg "1" only shows a toast saying the user info was lost
                // and asking to log in again, leaving the layout untouched. Any other msg shows
                // the never-applied state.
                if(response.getString("msg").equals("1"))
                    ToastUtil.show(users.activity, "用户信息丢失，请重新登录");
                else {
                    users.noPubCodeLayout.setVisibility(View.GONE);
                    users.selectLayout.setVisibility(View.GONE);
                    users.noUserLayout.setVisibility(View.VISIBLE);
                    users.applyButton.setVisibility(View.VISIBLE);
                    users.titleText.setText("您还未申请过公众邀请码");
                }
            }
        } catch (JSONException ex) {

            // A parse error is both shown as a toast and logged.
            ToastUtil.show(users.activity, ex.getMessage());
            Log.e("MyUsers", "解析失败", ex);
        }
    }
}
