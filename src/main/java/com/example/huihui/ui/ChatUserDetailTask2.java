/*
 * Fetches one member's profile from the chat user detail service on a background thread, then on
 * the UI thread caches it and writes a group notice message. The caller sets memberId, groupId and
 * category before calling execute and passes the member id as the first parameter. onPostExecute
 * stores the real name, nickname and photo in a ConfigBean through conversationAdapter when that
 * member has no name yet. For category "1" or "2" it then saves a received group text message,
 * raises a new-message notification and runs a refresh runnable. Failures end in a toast.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.TextMessageBody;
import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get user detail
 * Async task execute on a separate thread
 */
final class ChatUserDetailTask2 extends AsyncTask {
    /**
     * Supplies the context, the conversation adapter and the refresh entry points used after the
     * lookup.
     */
    final MainActivity activity;
    /** The member looked up, the group of his event and the event: "1" an invitation, "2" an accepted application. */
    String memberId;
    String groupId;
    String category;

    /**
     * Runs on the worker thread and posts the logged-in member id, a sign key and the requested id
     * taken from params[0]. Any failure, including a body that is not JSON, is logged and yields
     * null, which onPostExecute reports as a response error.
     */
    private JSONObject requestUserDetail(String[] params) {
        JSONObject response = null;
    
        try {
            String memberIdValue = UserInfoPrefs.getUserInfo(this.activity.context, AppKeys.memberIdKey);
            BasicNameValuePair memberId = new BasicNameValuePair("memberid", memberIdValue);
            NameValuePair signKey = SignKeyBuilder.buildKeyParam(this.activity.context);
            BasicNameValuePair requestedMemberId = new BasicNameValuePair("getMemberId", params[0]);
            String responseText = HttpUtils.request(
            		this.activity.context, 
            		"http://203.0.113.10:8010/AppService/ChatUserDetail.ashx", 
            		new NameValuePair[] { memberId, signKey, requestedMemberId });
            
            response = new JSONObject((String) responseText);
            
        } catch (Exception e) {
            Log.e(MainActivity.logTag, "网络请求失败", e);
        }
        
        return response;
    }

    /**
     * The varargs arrive as the String array passed to execute, so callers must pass strings.
     */
    protected final Object doInBackground(Object[] params) {
        return requestUserDetail((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        Context context = this.activity.context;
        // The shared progress dialog is dismissed before any branch, so it closes on success and
        // on failure alike.
        DialogHelper.dismiss();
        
        if (response == null) {
            Context resourceContext = this.activity.context;
            int messageId = R.string.message_response_error;
            String message = ((Context) resourceContext).getString(messageId);
            Context toastContext = this.activity.context;
            ToastUtil.show((Context) toastContext, message);
            
        } else {
        	
            try {
            	
                // A false status shows the server's msg text as a toast and writes nothing.
                if (response.getBoolean("status")) {
                    ConfigBean conBean = new ConfigBean();
                    
                    // The ConfigBean fields are reused as a user record: name holds the member id,
                    // folderId the real name, folderName the nickname and path the photo; the
                    // other three fields are set to "0". GroupChangeListener2 later reads folderId
                    // as the display name.
                    conBean.setName(memberId);
                    conBean.setFolderId(response.getString("RealName"));
                    conBean.setFolderName(response.getString("NickName"));
                    conBean.setPath(response.getString("PhotoMid"));
                    conBean.setBucketName("0");
                    conBean.setBucketId("0");
                    conBean.setThumbnail("0");
                    
                    // Saves only when the adapter has no name for this member, so an entry that is
                    // already stored is not overwritten.
                    if (activity.conversationAdapter.getByJid(memberId).getName() == null) {
                        activity.conversationAdapter.saveImUser(conBean);
                    }
            
                    // Category "1" handles an invitation and "2" an accepted application; any
                    // other value stops after the user record.
                    if (category.equals("1")) {

                        // Builds a received group message from the member to the group with a
                        // fresh random id, so it shows in that group conversation as sent by the
                        // member. saveMessage stores it through EMChatManager and notifyOnNewMsg
                        // raises the new-message notification.
                        EMMessage emmessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                        emmessage.setChatType(EMMessage.ChatType.GroupChat);
                        emmessage.setFrom(memberId);
                        emmessage.setTo(groupId);
                        emmessage.setMsgId(UUID.randomUUID().toString());

                        TextMessageBody txtBody = new TextMessageBody(response.getString("RealName") + "邀请你加入了群聊");
                        emmessage.addBody(txtBody);
                        EMChatManager.getInstance().saveMessage(emmessage);
                        EMNotifier.getInstance(activity.getApplicationContext()).notifyOnNewMsg();

                        // onPostExecute already runs on the UI thread, so runOnUiThread executes
                        // the refresh at once.
                        activity.runOnUiThread(new GroupRequestRefreshRunnable(this));
                        
                    } else if (category.equals("2")) {
                    	
                        // Same message construction as the invitation branch, with acceptance text
                        // and a different refresh runnable.
                        EMMessage emmessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                        emmessage.setChatType(EMMessage.ChatType.GroupChat);
                        emmessage.setFrom(memberId);
                        emmessage.setTo(groupId);
                        emmessage.setMsgId(UUID.randomUUID().toString());

                        TextMessageBody txtBody = new TextMessageBody(response.getString("RealName") + "同意了你的群聊申请");
                        emmessage.addBody(txtBody);
                        EMChatManager.getInstance().saveMessage(emmessage);
                        EMNotifier.getInstance(activity.getApplicationContext()).notifyOnNewMsg();

                        activity.runOnUiThread(new GroupInviteRefreshRunnable(this));
                    }
                } else {
                    String status = response.getString("msg");
                    Context msgContext = activity.context;
                    ToastUtil.show(msgContext, status);
                }
            } catch (JSONException jsonException) {
                // A missing or mistyped JSON field shows the exception message as a toast.
                String errorMessage = jsonException.getMessage();
                Context errorContext = activity.context;
                ToastUtil.show(errorContext, errorMessage);
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private ChatUserDetailTask2(MainActivity activity) {
    	this.activity = activity;
    }

    /**
     * The byte argument is unused; it only gives this package a constructor separate from the
     * private one.
     */
    ChatUserDetailTask2(MainActivity mainActivity, byte b) {
    	this(mainActivity);
    }
}
