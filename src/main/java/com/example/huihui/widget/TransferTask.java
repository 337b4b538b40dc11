/*
 * Sends a transfer to the account given in values[0] in the background. onPreExecute shows a
 * waiting dialog, and doInBackground posts the member id, cashier account, amount and signing key
 * parameter and parses the JSON reply. onPostExecute dismisses the dialog and shows the result:
 * success shows the server msg and opens MainActivity, and a refusal shows msg only. Null from a
 * failed request shows the response-error message.
 */
package com.example.huihui.widget;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class TransferTask extends AsyncTask
{
  final TransferAccountsFragment fragment;

  private TransferTask(TransferAccountsFragment transferFragment)
  {
    this.fragment = transferFragment;
  }

  /**
   * The byte argument is ignored; this overload is the package-visible way to build the task.
   */
  TransferTask(TransferAccountsFragment transferFragment, byte unused)
  {
    this(transferFragment);
  }

  /**
   * values[0] is the cashier account and values[1] the amount, both sent as strings exactly as
   * given. Any exception is logged under the fragment's tag and returns null.
   */
  private JSONObject requestTransfer(String[] values)
  {
    try
    {
      BasicNameValuePair memberParam = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.fragment.activity, AppKeys.memberIdKey));
      NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.fragment.activity);
      BasicNameValuePair accountParam = new BasicNameValuePair("cashierAccount", values[0]);
      BasicNameValuePair amountParam = new BasicNameValuePair("amount", values[1]);
      NameValuePair[] params = new NameValuePair[4];
      params[0] = memberParam;
      params[1] = accountParam;
      params[2] = amountParam;
      params[3] = keyParam;
      String response = HttpUtils.request(this.fragment.activity, "http://203.0.113.10:8010/AppService/MemberTransfer.ashx", params);
      return new JSONObject(response);
    }
    catch (Exception e)
    {
      Log.e(TransferAccountsFragment.logTag, "网络请求失败", e);
    }
    return null;
  }

  protected final Object doInBackground(Object[] params)
  {
    return requestTransfer((String[])params);
  }

  protected final void onPostExecute(Object result)
  {
    JSONObject json = (JSONObject)result;
    DialogHelper.dismiss();
    if (json == null)
      ToastUtil.show(this.fragment.activity, this.fragment.activity.getString(R.string.message_response_error));
    else
      try
      {
        if (json.getBoolean("status"))
        {
          ToastUtil.show(this.fragment.activity, json.getString("msg"));
          // Navigation happens only on success and after the toast, so a refused transfer leaves
          // the current screen in place.
          ActivityLauncher.start(this.fragment.activity, MainActivity.class);
        }
        else
        {
          ToastUtil.show(this.fragment.activity, json.getString("msg"));
        }
      }
      catch (JSONException e)
      {
        // Here a missing status or msg shows the JSON error text to the user instead of only
        // printing it.
        ToastUtil.show(this.fragment.activity, e.getMessage());
      }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    DialogHelper.show2(this.fragment.activity,
        this.fragment.activity.getString(R.string.message_title_tip),
        this.fragment.activity.getString(R.string.message_wait_load_data));
  }
}
