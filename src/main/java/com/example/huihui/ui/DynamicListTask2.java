package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DynamicListTask2 extends AsyncTask
{
  final FriendDynamic friendDynamic;

  DynamicListTask2(FriendDynamic paramFriendDynamic)
  {
    this.friendDynamic = paramFriendDynamic;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    Object localObject;
    try
    {
      Activity localActivity1 = this.friendDynamic.activity;
      String str1 = AppKeys.memberIdKey;
      String str2 = com.example.huihui.util.UserInfoPrefs.getUserInfo(localActivity1, str1);
      BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("memberid", str2);
      Activity localActivity2 = this.friendDynamic.activity;
      NameValuePair localNameValuePair = com.example.huihui.util.SignKeyBuilder.buildKeyParam(localActivity2);
      String str3 = arrayOfString[0];
      BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("pageIndex", str3);
      Activity localActivity3 = this.friendDynamic.activity;
      String str4 = "http://203.0.113.1:8010/HuiHuiSpace/DynamicList.ashx";
      String str5 = HttpUtils.request(localActivity3, str4, new NameValuePair[] { localBasicNameValuePair1, localNameValuePair, localBasicNameValuePair2 });
      JSONObject localJSONObject = new JSONObject(str5);
      localObject = localJSONObject;
      return localObject;
    }
    catch (Exception localException)
    {
      Log.e("FriendDynamic", "网络请求失败", localException);
      localObject = null;
    }
    return localObject;
  }

  protected final void onPostExecute(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    FriendDynamic localFriendDynamic = this.friendDynamic;
    if (localJSONObject == null)
    {
      // step back to the page that failed to load
      if (localFriendDynamic.pageIndex > 1)
      {
        localFriendDynamic.pageIndex--;
      }
      Activity localActivity1 = localFriendDynamic.activity;
      String str1 = localFriendDynamic.activity.getString(R.string.message_response_error);
      ToastUtil.show(localActivity1, str1);
      return;
    }
    try
    {
      boolean bool = localJSONObject.getBoolean("status");
      if (bool)
      {
        JSONArray localJSONArray = localJSONObject.getJSONArray("DynamicList");
        if (localFriendDynamic.pageIndex == 1)
        {
          if ((localJSONArray == null) || (localJSONArray.length() == 0))
          {
            localFriendDynamic.adapter.clear();
            localFriendDynamic.noDynamicLayout.setVisibility(0);
            return;
          }
          localFriendDynamic.dynamicArray = localJSONArray;
          localFriendDynamic.noDynamicLayout.setVisibility(8);
          localFriendDynamic.adapter.setDynamics(localJSONArray);
        }
        else if ((localJSONArray != null) && (localJSONArray.length() != 0))
        {
          localFriendDynamic.adapter.appendDynamics(localJSONArray);
        }
        else
        {
          localFriendDynamic.pageIndex--;
        }
        localFriendDynamic.listView.setPullRefreshEnabled(true);
        localFriendDynamic.listView.setPullLoadEnabled(true);
        localFriendDynamic.listView.setEnabled(true);
      }
      else
      {
        if (localFriendDynamic.pageIndex > 1)
        {
          localFriendDynamic.pageIndex--;
        }
        Activity localActivity2 = localFriendDynamic.activity;
        String str2 = localJSONObject.getString("msg");
        ToastUtil.show(localActivity2, str2);
      }
    }
    catch (JSONException localJSONException)
    {
      if (localFriendDynamic.pageIndex > 1)
      {
        localFriendDynamic.pageIndex--;
      }
      Activity localActivity3 = localFriendDynamic.activity;
      String str3 = localJSONException.getMessage();
      ToastUtil.show(localActivity3, str3);
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
