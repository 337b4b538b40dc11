/*
 * Loads one page of the member's dynamic feed and merges it into the screen's list. The page
 * number travels as the first parameter, but onPostExecute decides by screen.pageIndex: page 1
 * replaces the list, and later pages are appended. When a later page fails or comes back empty,
 * pageIndex is stepped back, so the next load asks for the same page again.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

  DynamicListTask2(FriendDynamic owner)
  {
    this.friendDynamic = owner;
  }

  protected final Object doInBackground(Object[] params)
  {
    String[] args = (String[])params;
    try
    {
      BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid", com.example.huihui.util.UserInfoPrefs.getUserInfo(this.friendDynamic.activity, AppKeys.memberIdKey));
      NameValuePair keyParam = com.example.huihui.util.SignKeyBuilder.buildKeyParam(this.friendDynamic.activity);
      // args[0] is the page number as a string.
      BasicNameValuePair pageParam = new BasicNameValuePair("pageIndex", args[0]);
      String response = HttpUtils.request(this.friendDynamic.activity, "http://203.0.113.1:8010/HuiHuiSpace/DynamicList.ashx", new NameValuePair[] { memberIdParam, keyParam, pageParam });
      return new JSONObject(response);
    }
    catch (Exception e)
    {
      Log.e("FriendDynamic", "网络请求失败", e);
    }
    return null;
  }

  protected final void onPostExecute(Object result)
  {
    JSONObject json = (JSONObject)result;
    FriendDynamic screen = this.friendDynamic;
    if (json == null)
    {
      // step back to the page that failed to load
      if (screen.pageIndex > 1)
      {
        screen.pageIndex--;
      }
      ToastUtil.show(screen.activity, screen.activity.getString(R.string.message_response_error));
      return;
    }
    try
    {
      if (json.getBoolean("status"))
      {
        JSONArray dynamics = json.getJSONArray("DynamicList");
        // Page 1 replaces the list; an empty first page clears the adapter, shows the empty-state
        // layout and returns before the list controls are re-enabled.
        if (screen.pageIndex == 1)
        {
          if ((dynamics == null) || (dynamics.length() == 0))
          {
            screen.adapter.clear();
            screen.noDynamicLayout.setVisibility(View.VISIBLE);
            return;
          }
          // Only the first page's array is kept on the screen; later pages go to the adapter
          // alone.
          screen.dynamicArray = dynamics;
          screen.noDynamicLayout.setVisibility(View.GONE);
          screen.adapter.setDynamics(dynamics);
        }
        else if ((dynamics != null) && (dynamics.length() != 0))
        {
          screen.adapter.appendDynamics(dynamics);
        }
        else
        {
          // An empty later page means the end was reached: for example, pageIndex 3 with no items
          // goes back to 2, so the next load requests 3 again.
          screen.pageIndex--;
        }
        // Pull gestures and the list are re-enabled only after a true status.
        screen.listView.setPullRefreshEnabled(true);
        screen.listView.setPullLoadEnabled(true);
        screen.listView.setEnabled(true);
      }
      else
      {
        if (screen.pageIndex > 1)
        {
          screen.pageIndex--;
        }
        ToastUtil.show(screen.activity, json.getString("msg"));
      }
    }
    catch (JSONException e)
    {
      // A malformed response is treated like a failed page.
      if (screen.pageIndex > 1)
      {
        screen.pageIndex--;
      }
      ToastUtil.show(screen.activity, e.getMessage());
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
