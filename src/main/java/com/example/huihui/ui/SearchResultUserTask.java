/*
 * Fetches chat-user details for a pending contact, saves them to the local chat store when no
 * named record exists, then adds the contact. It reads pendingName and pendingRemark from the
 * screen, which SearchResultAddListener sets before executing the task. It shows no wait dialog of
 * its own but still calls the shared dismiss when done.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchResultUserTask extends AsyncTask
{
    final SearchResult result;

    private SearchResultUserTask(SearchResult searchResult)
    {
        this.result = searchResult;
    }

    // Package-visible entry point for the owning screen
    SearchResultUserTask(SearchResult searchResult, byte unused)
    {
        this(searchResult);
    }

    /**
     * args[0] is the target's chat name, sent as getMemberId along with the current memberid and
     * the signing key parameter. Network or parse failures are logged and return null.
     */
    private JSONObject doLoadUserDetailRequst(String[] args)
    {
        try
        {
            BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.result.activity, AppKeys.memberIdKey));
            NameValuePair infoparams=SignKeyBuilder.buildKeyParam(result.activity);
            BasicNameValuePair userIdParam = new BasicNameValuePair("getMemberId", args[0]);
            String  response=HttpUtils.request(this.result.activity, "http://203.0.113.10:8010/api/ChatUserDetail.ashx", memberIdParam,infoparams, userIdParam);
            return new JSONObject(response);
        }
        catch (Exception e)
        {
            Log.e(SearchResult.TAG, "网络请求失败", e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The cast needs a real String[] passed to execute, as the add listener does with new
        // String[]{name}.
        return doLoadUserDetailRequst((String[])params);
    }

    @Override
    protected final void onPostExecute(Object data)
    {
        JSONObject json = (JSONObject)data;
        DialogHelper.dismiss();
        if (json == null)
        {
            ToastUtil.show(this.result.activity, this.result.activity.getString(R.string.message_response_error));
        }
        else
        {
            try
            {
                if (json.getBoolean("status"))
                {
                    // A fresh lookup decides whether to create a record; an existing named record
                    // is kept unchanged and the contact is still added.
                    ConfigBean userBean = this.result.chatStore.getByJid(this.result.pendingName);
                    if ((userBean.getName() == null) || (userBean.getName().equals("")))
                    {
                    	// The new record maps the server's RealName, NickName and PhotoMid into
                    	// the folder id, folder name and path fields, and sets the other three
                    	// fields to "0". A missing key throws and skips both the save and
                    	// addContact.
                    	userBean=new ConfigBean();
                        userBean.setName(this.result.pendingName);
                        userBean.setFolderId(json.getString("RealName"));
                        userBean.setFolderName(json.getString("NickName"));
                        userBean.setPath(json.getString("PhotoMid"));
                        userBean.setBucketName("0");
                        userBean.setBucketId("0");
                        userBean.setThumbnail("0");
                        this.result.chatStore.saveImUser(userBean);
                    }
                    // Runs whenever status is true, whether or not a record was just created.
                    this.result.addContact(this.result.pendingName, this.result.pendingRemark);
                }
                else
                {
                    // A false status or a parse error only shows a toast; the pending fields stay
                    // set until the next add overwrites them.
                    ToastUtil.show(this.result.activity, json.getString("msg"));
                }
            }
            catch (JSONException e)
            {
                ToastUtil.show(this.result.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
