package com.example.huihui.ui;

import android.app.Activity;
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

  ChatUserDetailTask(FriendDetail paramFriendDetail)
  {
    this.friendDetail = paramFriendDetail;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    Object localObject;
    try
    {
      Activity localActivity1 = this.friendDetail.activity;
      String str1 = AppKeys.memberIdKey;
      String str2 = com.example.huihui.util.UserInfoPrefs.getUserInfo(localActivity1, str1);
      BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("memberid", str2);
      Activity localActivity2 = this.friendDetail.activity;
      NameValuePair localNameValuePair = com.example.huihui.util.SignKeyBuilder.buildKeyParam(localActivity2);
      String str3 = arrayOfString[0];
      BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("getMemberId", str3);
      Activity localActivity3 = this.friendDetail.activity;
      String str4 = "http://203.0.113.1:8010/HuiHuiApple/ChatUserDetail.ashx";
      String str5 = HttpUtils.request(localActivity3, str4, new NameValuePair[] { localBasicNameValuePair1, localNameValuePair, localBasicNameValuePair2 });
      JSONObject localJSONObject = new JSONObject(str5);
      localObject = localJSONObject;
      return localObject;
    }
    catch (Exception localException)
    {
      String str6 = FriendDetail.TAG;
      Log.e(str6, "网络请求失败", localException);
      localObject = null;
    }
    return localObject;
  }

  protected final void onPostExecute(Object paramObject)
  {
    JSONObject localJSONObject1 = (JSONObject)paramObject;
    Activity localActivity = this.friendDetail.activity;
    DialogHelper.dismiss();
    if (localJSONObject1 == null)
    {
      Activity localActivity1 = this.friendDetail.activity;
      String str1 = this.friendDetail.activity.getString(R.string.message_response_error);
      ToastUtil.show(localActivity1, str1);
      return;
    }
    try
    {
      boolean bool = localJSONObject1.getBoolean("status");
      if (!bool)
      {
        Activity localActivity2 = this.friendDetail.activity;
        String str2 = localJSONObject1.getString("msg");
        ToastUtil.show(localActivity2, str2);
        return;
      }
      String str3 = this.friendDetail.friendId;
      ConfigBean localConfigBean = this.friendDetail.chatDb.getByJid(str3);
      String name = localConfigBean.getName();
      // store the user locally if it is not known yet
      if ((name == null) || (localConfigBean.getName().equals("")))
      {
        ConfigBean localConfigBean1 = new ConfigBean();
        localConfigBean1.setName(this.friendDetail.friendId);
        String str4 = localJSONObject1.getString("RealName");
        localConfigBean1.setFolderId(str4);
        String str5 = localJSONObject1.getString("NickName");
        localConfigBean1.setFolderName(str5);
        String str6 = localJSONObject1.getString("PhotoMid");
        localConfigBean1.setPath(str6);
        String str7 = "0";
        localConfigBean1.setBucketName(str7);
        String str8 = "0";
        localConfigBean1.setBucketId(str8);
        String str9 = "0";
        localConfigBean1.setThumbnail(str9);
        this.friendDetail.chatDb.saveImUser(localConfigBean1);
      }
    }
    catch (JSONException localJSONException)
    {
      Activity localActivity3 = this.friendDetail.activity;
      String str10 = localJSONException.getMessage();
      ToastUtil.show(localActivity3, str10);
      return;
    }
    String str3 = this.friendDetail.friendId;
    String str11 = this.friendDetail.friendName;
    this.friendDetail.addContact(str3, str11);
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
