/*
 * Fetches the merchant's service list from the server off the main thread and shows it in the
 * owning SelectSvcActivity's list. onPreExecute opens a progress dialog, doInBackground runs the
 * blocking HTTP request, and onPostExecute closes the dialog. On success it stores the returned
 * array in activity.services and rebinds the adapter; otherwise it shows a toast. The task shares
 * state with the activity by writing its services field, which ServiceListAdapter reads, so the
 * adapter is set only after that field holds data.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class AdServiceLoadTask extends AsyncTask<Object, Object, JSONObject> {
  final SelectSvcActivity activity;

  private AdServiceLoadTask(SelectSvcActivity activity) {
    this.activity = activity;
  }

  /**
   * The byte argument is unused; this package-visible constructor only delegates to the private
   * one.
   */
  AdServiceLoadTask(SelectSvcActivity activity, byte ignored) {
    this(activity);
  }

  /**
   * Reads the stored MerchantId, posts it as the merchantId parameter and parses the reply as
   * JSON. Any failure, network or parse, is logged and yields null, which onPostExecute reports as
   * a response error.
   */
  private JSONObject loadData() {
    JSONObject resultValue = null;
    try {
      String merchantId = UserInfoPrefs.getUserInfo(activity.activity, "MerchantId");
      BasicNameValuePair nameValuePair = new BasicNameValuePair("merchantId", merchantId);

      String url = "http://203.0.113.10:8010/MemberApi/UpAdServiceList.ashx";
      String responsed = HttpUtils.request(activity.activity, url, nameValuePair);
      resultValue = new JSONObject(responsed);
    } catch (Exception e) {
      Log.e(SelectSvcActivity.TAG, "网络请求失败", e);
    }

    return resultValue;
  }

  @Override
  protected final JSONObject doInBackground(Object... params) {
    // do network request
    return loadData();
  }

  @Override
  protected final void onPostExecute(JSONObject result) {
    Activity activity2 = activity.activity;
    DialogHelper.dismiss();

    if (result == null) {
      ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
    } else {
      try {
        // A missing "status" or "UpAdServiceList" key, or a false status with no "msg", throws
        // JSONException, which is shown as a toast with the exception message.
        boolean success = result.getBoolean("status");
        if (success) {
          JSONArray array = result.getJSONArray("UpAdServiceList");
          activity.services = array;
          activity.listView.setAdapter(activity.svcAdapter);
          activity.svcAdapter.notifyDataSetChanged();
        } else {
          ToastUtil.show(activity.activity, result.getString("msg"));
        }
      } catch (JSONException e) {
        ToastUtil.show(activity.activity, e.getMessage());
      }
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    // show Progress Dialog
    DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
        activity.activity.getString(R.string.message_wait_load_data));
  }
}
