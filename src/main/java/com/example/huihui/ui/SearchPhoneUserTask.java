/*
 * Fetches chat-user details for a pending contact, saves them to the local chat store when no
 * named record exists, then adds the contact. It reads pendingName and pendingRemark from the
 * screen, which SearchPhoneAddListener sets before executing the task. It shows no wait dialog of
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

final class SearchPhoneUserTask extends AsyncTask
{
    final SearchPhone phone;

    private SearchPhoneUserTask(SearchPhone searchPhone)
    {
        this.phone = searchPhone;
    }

    // Package-visible entry point for the owning screen
    SearchPhoneUserTask(SearchPhone searchPhone, byte unused)
    {
        this(searchPhone);
    }

    /**
     * params[0] is the target's chat name, sent as getMemberId along with the current memberid and
     * the signing key parameter. Network or parse failures are logged and return null.
     */
    private JSONObject doLoadUserDetailRequst(String[] params)
    {
        try
        {
            BasicNameValuePair memberParam = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.phone.activity, AppKeys.memberIdKey));
            NameValuePair infoparams=SignKeyBuilder.buildKeyParam(phone.activity);
            BasicNameValuePair targetParam = new BasicNameValuePair("getMemberId", params[0]);
            String  result=HttpUtils.request(this.phone.activity, "http://203.0.113.10:8010/api/ChatUserDetail.ashx", memberParam,infoparams, targetParam);
            return new JSONObject(result);
        }
        catch (Exception e)
        {
            Log.e(SearchPhone.TAG, "网络请求失败", e);
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return doLoadUserDetailRequst((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        JSONObject json = (JSONObject)result;
        DialogHelper.dismiss();

        if (json == null){
            ToastUtil.show(this.phone.activity, this.phone.activity.getString(R.string.message_response_error));
        }
        else
            try
            {
                if (json.getBoolean("status"))
                {
                	// A fresh lookup decides whether to create a record; an existing named record
                	// is kept unchanged and the contact is still added.
                	ConfigBean userBean = this.phone.chatStore.getByJid(this.phone.pendingName);
                    if ((userBean.getName() == null) || (userBean.getName().equals("")))
                    {
                    	// The new record maps the server's RealName, NickName and PhotoMid into
                    	// the folder id, folder name and path fields, and sets the other three
                    	// fields to "0". A missing key throws and skips both the save and
                    	// addContact.
                    	userBean = new ConfigBean();
                        userBean.setName(this.phone.pendingName);
                        userBean.setFolderId(json.getString("RealName"));
                        userBean.setFolderName(json.getString("NickName"));
                        userBean.setPath(json.getString("PhotoMid"));
                        userBean.setBucketName("0");
                        userBean.setBucketId("0");
                        userBean.setThumbnail("0");
                        this.phone.chatStore.saveImUser(userBean);
                    }
                    // Runs whenever status is true, whether or not a record was just created.
                    this.phone.addContact(this.phone.pendingName, this.phone.pendingRemark);
                }
                else
                {
                    // A false status or a parse error only shows a toast; the pending fields stay
                    // set until the next add overwrites them.
                    ToastUtil.show(this.phone.activity, json.getString("msg"));
                }
            }
            catch (JSONException e)
            {
                ToastUtil.show(this.phone.activity, e.getMessage());
            }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
