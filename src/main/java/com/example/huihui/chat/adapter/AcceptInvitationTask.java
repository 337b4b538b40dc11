/*
 * Accepts a friend invitation in two steps. A background POST sends the current member id and the
 * other user's id, and FetchUserDetailTask starts this task once the inviter is saved. If the
 * reply has a true status, the UI thread has the chat SDK accept the invitation from the adapter's
 * username, then posts UpdateStatusRunnable to mark the row agreed. A null reply, a JSON error or
 * an SDK error each ends in a toast, while a false status ends silently.
 */
package com.example.huihui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AcceptInvitationTask extends AsyncTask {

    final InvitationAdapter owner;

    private AcceptInvitationTask(InvitationAdapter invitationAdapter) {
        owner = invitationAdapter;
    }

    // Package-level entry point; the byte argument is not used.
    AcceptInvitationTask(InvitationAdapter invitationAdapter, byte ignored) {
        this(invitationAdapter);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Passing new String[]{...} to execute hands that array itself over as params, so its
        // runtime type is String[] and the cast holds; a plain Object[] would throw
        // ClassCastException.
        return requestAcceptInvitation((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject result = (JSONObject) o;
        Context context = owner.context;
        // The DialogHelper loading dialog is dismissed before any branch, so it closes on success,
        // on error and on a null reply alike.
        DialogHelper.dismiss();
        // A null result means the request or the JSON parsing threw inside
        // requestAcceptInvitation.
        if (result == null) {
            ToastUtil.show(owner.context, owner.context.getString(R.string.message_response_error));
        } else {
            try {
                if (result.getBoolean("status")) {
                    //接收好友请求
                    EMChatManager.getInstance().acceptInvitation(owner.username);
                    //刷新UI
                    ((Activity) owner.context).runOnUiThread(new UpdateStatusRunnable(this));
                }
            } catch (JSONException e) {
                ToastUtil.show(owner.context, e.getMessage());
            } catch (EaseMobException e) {
                e.printStackTrace();
                ToastUtil.show(owner.context, e.getMessage());
            }
        }
    }

    /**
     * Sends memberid from stored user info, a signing parameter from SignKeyBuilder and otherId as
     * params[0]. Any exception, including a reply that is not a JSON object, is logged and becomes
     * null.
     */
    private JSONObject requestAcceptInvitation(String... params) {
        JSONObject result;
        try {
            String memberId = UserInfoPrefs.getUserInfo(owner.context, AppKeys.memberIdKey);
            BasicNameValuePair nameValueParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair nameValueTime = SignKeyBuilder.buildKeyParam(owner.context);
            BasicNameValuePair nameValuePhone = new BasicNameValuePair("otherId", params[0]);
            String response = HttpUtils.request(owner.context, "http://203.0.113.10:8010/HuiHuiApple/AttentionAdd_1.ashx",
                    nameValueParam, nameValueTime, nameValuePhone);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e(InvitationAdapter.TAG, "网络请求失败", e);
            result = null;
        }
        return result;
    }
}
