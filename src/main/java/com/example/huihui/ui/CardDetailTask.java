/*
 * Sends the current member id and a VIP card id to the server in the background and reports the
 * reply to the user. The card id arrives as the first execute argument, and doInBackground makes
 * the blocking request. onPostExecute closes any shown dialog and toasts the server's "msg" for
 * either status value, or an error text when no JSON came back. No progress dialog is opened here,
 * since onPreExecute only calls the base method.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class CardDetailTask extends AsyncTask<String, Object, JSONObject> {
  final SelectVIPCardDetail detail;

  private CardDetailTask(SelectVIPCardDetail detail) {
    this.detail = detail;
  }

  CardDetailTask(SelectVIPCardDetail detail, byte ignored) {
    this(detail);
  }

  /**
   * params[0] must be present. An empty params array throws inside the try and, like network or
   * parse failures, is logged and turns into a null result.
   */
  private JSONObject loadData(String... params) {
    JSONObject resultValue = null;
    try {
      // request server
      String curMemberId = UserInfoPrefs.getUserInfo(detail.activity, AppKeys.memberIdKey);

      BasicNameValuePair nameValuePair = new BasicNameValuePair("memberid", curMemberId);
      BasicNameValuePair vipCardIdName = new BasicNameValuePair("vipCardId", params[0]);
      String resultString = HttpUtils.request(detail.activity,
          "http://203.0.113.10:8010/MemberApi/GetCards.ashx", nameValuePair, vipCardIdName);
      resultValue = new JSONObject(resultString);
    } catch (Exception e) {
      Log.e(SelectVIPCardDetail.tag, "网络请求失败", e);
    }

    return resultValue;
  }

  @Override
  protected final JSONObject doInBackground(String... params) {
    // 发起请求，网络处理
    return loadData(params);
  }

  @Override
  protected final void onPostExecute(JSONObject result) {
    Activity activity = detail.activity;
    DialogHelper.dismiss();

    if (result == null) {
      ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
    } else {
      try {
        // A missing "status" or "msg" key throws JSONException, which is shown as a toast with the
        // exception message.
        boolean success = result.getBoolean("status");
        if (success) {
          ToastUtil.show(detail.activity, result.getString("msg"));
        } else {
          ToastUtil.show(detail.activity, result.getString("msg"));
        }
      } catch (JSONException e) {
        ToastUtil.show(detail.activity, e.getMessage());
      }
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
