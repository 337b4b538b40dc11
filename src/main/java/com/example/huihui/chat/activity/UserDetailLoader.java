/*
 * Looks up the group owner's profile on the server when the local member store has no name for the
 * owner. doInBackground posts the caller's member id, a signed key parameter and the first given
 * id, and returns parsed JSON or null. On success, onPostExecute stores the owner under
 * activity.ownerId and shows the real name. On a false status it shows the server's msg text
 * instead.
 */
package com.example.huihui.chat.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.model2.ConfigBean;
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

final class UserDetailLoader extends AsyncTask {
    final GroupSimpleDetailActivity activity;
    
    private UserDetailLoader(GroupSimpleDetailActivity activity) {
        this.activity = activity;
    } 

    UserDetailLoader(GroupSimpleDetailActivity activity, byte unused) {
        this(activity);
    }
    
    /**
     * Only users[0] is sent, as getMemberId. Any exception, from the network or from parsing, is
     * logged and yields null, which onPostExecute reports as a response error.
     */
    private JSONObject fetchUserDetail(String... users) {
        JSONObject jr = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.activity.context, AppKeys.memberIdKey);
            BasicNameValuePair p1 = new BasicNameValuePair("memberid", memberId);
            NameValuePair p2 = SignKeyBuilder.buildKeyParam(this.activity.context);
            BasicNameValuePair p3 = new BasicNameValuePair("getMemberId", users[0]);
            String rs = HttpUtils.request(this.activity.context, "http://203.0.113.10:8010/api/ChatUserDetail.ashx", p1, p2, p3);
            jr = new JSONObject(rs);
        } catch (Exception e) {
            Log.e(GroupSimpleDetailActivity.TAG, "网络请求失败", e);
        }
        return jr;
    }

    @Override
    protected final Object doInBackground(Object... ps) {
        // Callers must pass a String[] to execute, because the varargs array itself is cast.
        String[] s = (String[]) ps;
        return fetchUserDetail(s);
    }
    
    @Override
    protected final void onPostExecute(Object o) {
        JSONObject jr = (JSONObject) o;
        DialogHelper.dismiss();
        if(jr == null){
            ToastUtil.show(this.activity.context, this.activity.context.getString(R.string.message_response_error));
        }else{
            try {
                boolean status = jr.getBoolean("status");
                if (status) {
                    ConfigBean cfb = new ConfigBean();
                    // The record is keyed by activity.ownerId rather than by an id from the reply,
                    // so ownerId must not change while the task runs. Fields map as in the store:
                    // folderId holds the real name, folderName the nickname and path the photo.
                    cfb.setName(this.activity.ownerId);
                    cfb.setFolderId(jr.getString("RealName"));
                    cfb.setFolderName(jr.getString("NickName"));
                    cfb.setPath(jr.getString("PhotoMid"));
                    cfb.setBucketName("0");
                    cfb.setBucketId("0");
                    cfb.setThumbnail("0");
                    // The record is saved without checking the store first, unlike the member
                    // loader.
                    this.activity.memberStore.saveImUser(cfb);
                    this.activity.ownerNameView.setText(jr.getString("RealName"));
                } else {
                    ToastUtil.show(this.activity.context, jr.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(this.activity.context, e.getMessage());
            }
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
