/*
 * Submits a payment for one record in the background. onPreExecute shows a waiting dialog, and
 * doInBackground sends the member id, record id, password and signing key parameter and parses the
 * JSON reply. onPostExecute dismisses the dialog and reports the outcome: a successful payment
 * reloads the fragment's records, and a refusal shows the server's msg. Any exception during the
 * request yields null, which shows the pay-failed message.
 */
package com.example.huihui.widget;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PayTask extends AsyncTask
{
  final PaymentFragment fragment;

  private PayTask(PaymentFragment paymentFragment)
  {
    this.fragment = paymentFragment;
  }

  /**
   * The byte argument is unused; it only gives package callers a constructor distinct from the
   * private one.
   */
  PayTask(PaymentFragment paymentFragment, byte unused)
  {
    this(paymentFragment);
  }

  /**
   * values must hold the record id then the password, as PayClickListener builds them. An array
   * shorter than two throws inside the try and returns null.
   */
  private JSONObject requestPay(String[] values)
  {
    try
    {
      BasicNameValuePair memberParam = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.fragment.activity, AppKeys.memberIdKey));
      BasicNameValuePair recordParam = new BasicNameValuePair("cashRegisterRecordId", values[0]);
      BasicNameValuePair passwordParam = new BasicNameValuePair("password", values[1]);
      NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.fragment.activity);
      NameValuePair[] params = new NameValuePair[4];
      params[0] = memberParam;
      params[1] = recordParam;
      params[2] = passwordParam;
      params[3] = keyParam;
      String response = HttpUtils.request(this.fragment.activity, "http://203.0.113.10:8010/AppService/PaymentConfirm.ashx", params);
      return new JSONObject(response);
    }
    catch (Exception e)
    {
      Log.e(PaymentFragment.logTag, "网络请求失败", e);
    }
    return null;
  }

  protected final Object doInBackground(Object[] params)
  {
    return requestPay((String[])params);
  }

  protected final void onPostExecute(Object result)
  {
    JSONObject json = (JSONObject)result;
    // Closed first so the dialog does not stay up, including when status or msg is missing and
    // JSONException is only printed.
    DialogHelper.dismiss();
    if (json == null)
      ToastUtil.show(this.fragment.activity, this.fragment.activity.getString(R.string.message_pay_failed));
    else
      try
      {
        if (json.getBoolean("status"))
        {
          ToastUtil.show(this.fragment.activity, this.fragment.activity.getString(R.string.message_pay_success));
          PaymentFragment.refreshRecords(this.fragment);
        }
        else
        {
          ToastUtil.show(this.fragment.activity, json.getString("msg"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    DialogHelper.show2(this.fragment.activity,
        this.fragment.activity.getString(R.string.message_title_tip),
        this.fragment.activity.getString(R.string.message_wait_pay));
  }
}
