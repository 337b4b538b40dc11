/*
 * Fetches profile details for group members from a server endpoint in the background, then caches
 * them and rebuilds the member grid on the UI thread. doInBackground posts the caller's member id,
 * a signed key parameter and the id string given as the first argument. It returns the parsed
 * JSON, or null on any failure. onPostExecute dismisses the shared progress dialog and saves each
 * returned member that the store does not already hold. It then installs a new GroupMembersAdapter
 * over the group's members and refreshes the activity.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupMembersLoader extends AsyncTask {
    final GroupDetailsActivity activity;
    
    private GroupMembersLoader(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor is the one callers outside the class use.
     */
    GroupMembersLoader(GroupDetailsActivity activity, byte unused) {
        this(activity);
    }
    
    /**
     * Only m[0] is sent, as otherIds. Any exception, whether a network error or a reply that is
     * not JSON, is logged and turns the result into null.
     */
    private JSONObject fetchMemberDetails(String... m) {
        JSONObject jr = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.context, AppKeys.memberIdKey);
            BasicNameValuePair p1 = new BasicNameValuePair("memberid", memberId);
            NameValuePair p2 = SignKeyBuilder.buildKeyParam(activity.context);
            BasicNameValuePair p3 = new BasicNameValuePair("otherIds", m[0]);
            String rs = HttpUtils.request(activity.context, "http://203.0.113.10:8010/api/GetMemberDetail.ashx", p1, p2, p3);
            jr = new JSONObject(rs);
        } catch (Exception e) {
            Log.e("GroupDetailsActivity", "网络请求失败", e);
        }
        return jr;
    }
    

    @Override
    protected final Object doInBackground(Object... ps) {
        // Callers must pass String arguments to execute, because the varargs array itself is cast
        // to String[].
        String[] m = (String[]) ps;
        return fetchMemberDetails(m);
    }
    
    @Override
    protected final void onPostExecute(Object o) {
        JSONObject jr = (JSONObject) o;
        DialogHelper.dismiss();
        // A null result means the request or the parse failed. A generic response-error toast is
        // shown and nothing is updated.
        if(jr == null){
            ToastUtil.show(activity.context, activity.context.getString(R.string.message_response_error));
        }else{
            try {
                boolean status = jr.getBoolean("status");
                // A false status is dropped silently and the current list stays as it is.
                if (status) {
                    JSONArray array = jr.getJSONArray("friendsInfos");
                    for (int i = 0; i < array.length(); i++) {
                        String memberId = array.getJSONObject(i).getString("MemberId");
                        // Uses the member store's field mapping: name holds the member id,
                        // folderId the real name, folderName the nickname and path the photo URL.
                        // The remaining three fields are fixed to "0".
                        ConfigBean cfb = new ConfigBean();
                        cfb.setName(memberId);
                        cfb.setFolderId(array.getJSONObject(i).getString("RealName"));
                        cfb.setFolderName(array.getJSONObject(i).getString("NickName"));
                        cfb.setPath(array.getJSONObject(i).getString("PhotoMidUrl"));
                        cfb.setBucketName("0");
                        cfb.setBucketId("0");
                        cfb.setThumbnail("0");
                        // Existing entries are never overwritten, so a member already in the store
                        // keeps its stored name and photo.
                        if (activity.memberStore.getByJid(memberId).getName() == null) {
                            activity.memberStore.saveImUser(cfb);
                        }
                    }
                    // The adapter is rebuilt only after the store has been filled, so its cells
                    // can read the newly saved names.
                    activity.memberAdapter = new GroupMembersAdapter(activity, activity.context, activity.group.getMembers());
                    activity.memberList.setAdapter(activity.memberAdapter);
                    activity.memberAdapter.notifyDataSetChanged();
                    activity.refreshUi();
                } 
            } catch (JSONException e) {
                // A missing key or a value of the wrong type in the reply shows the parse error
                // text as a toast.
                ToastUtil.show(activity.context, e.getMessage());
            }
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
