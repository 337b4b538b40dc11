/*
 * Fetches a chat user's profile in the background, then on the UI thread stores it in the local
 * chat store if it is unknown and sends the contact request. onPostExecute reads friendId and
 * friendName from the owning screen, not from its own parameter, so both must be set before
 * execute. Any network or parse failure becomes a null result and a generic error toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatUserDetailTask extends AsyncTask
{
  final FriendDetail friendDetail;

  ChatUserDetailTask(FriendDetail owner)
  {
    this.friendDetail = owner;
  }

  protected final Object doInBackground(Object[] params)
  {
    // Only the first element is used: the id of the member whose details are requested.
    String[] memberIds = (String[])params;
    try
    {
      BasicNameValuePair memberParam = new BasicNameValuePair("memberid", com.example.huihui.util.UserInfoPrefs.getUserInfo(this.friendDetail.activity, AppKeys.memberIdKey));
      NameValuePair keyParam = com.example.huihui.util.SignKeyBuilder.buildKeyParam(this.friendDetail.activity);
      BasicNameValuePair friendParam = new BasicNameValuePair("getMemberId", memberIds[0]);
      // The request carries the logged-in member id, a signing key parameter and the target member
      // id; a body that is not a JSON object makes the constructor throw, so the task yields null.
      String response = HttpUtils.request(this.friendDetail.activity, "http://203.0.113.1:8010/HuiHuiApple/ChatUserDetail.ashx", new NameValuePair[] { memberParam, keyParam, friendParam });
      return new JSONObject(response);
    }
    catch (Exception e)
    {
      Log.e(FriendDetail.TAG, "网络请求失败", e);
    }
    return null;
  }

  protected final void onPostExecute(Object result)
  {
    JSONObject json = (JSONObject)result;
    DialogHelper.dismiss();
    if (json == null)
    {
      ToastUtil.show(this.friendDetail.activity, this.friendDetail.activity.getString(R.string.message_response_error));
      return;
    }
    try
    {
      // A false status shows the server's msg and stops before any contact is added.
      if (!json.getBoolean("status"))
      {
        ToastUtil.show(this.friendDetail.activity, json.getString("msg"));
        return;
      }
      ConfigBean user = this.friendDetail.chatDb.getByJid(this.friendDetail.friendId);
      String name = user.getName();
      // store the user locally if it is not known yet
      if ((name == null) || (user.getName().equals("")))
      {
        ConfigBean newUser = new ConfigBean();
        newUser.setName(this.friendDetail.friendId);
        newUser.setFolderId(json.getString("RealName"));
        newUser.setFolderName(json.getString("NickName"));
        newUser.setPath(json.getString("PhotoMid"));
        newUser.setBucketName("0");
        newUser.setBucketId("0");
        newUser.setThumbnail("0");
        this.friendDetail.chatDb.saveImUser(newUser);
      }
    }
    catch (JSONException e)
    {
      ToastUtil.show(this.friendDetail.activity, e.getMessage());
      return;
    }
    // Reached after a true status whether or not a record was stored; JSON errors have already
    // returned above.
    this.friendDetail.addContact(this.friendDetail.friendId, this.friendDetail.friendName);
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
