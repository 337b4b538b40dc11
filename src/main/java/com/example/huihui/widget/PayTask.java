package com.example.huihui.widget;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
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

  private PayTask(PaymentFragment paramPaymentFragment)
  {
    this.fragment = paramPaymentFragment;
  }

  PayTask(PaymentFragment paramPaymentFragment, byte paramByte)
  {
    this(paramPaymentFragment);
  }

  private JSONObject requestPay(String[] paramArrayOfString)
  {
    try
    {
      String str1 = UserInfoPrefs.getUserInfo(this.fragment.activity, AppKeys.memberIdKey);
      BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("memberid", str1);
      BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("cashRegisterRecordId", paramArrayOfString[0]);
      BasicNameValuePair localBasicNameValuePair3 = new BasicNameValuePair("password", paramArrayOfString[1]);
      NameValuePair localNameValuePair = SignKeyBuilder.buildKeyParam(this.fragment.activity);
      NameValuePair[] arrayOfNameValuePair = new NameValuePair[4];
      arrayOfNameValuePair[0] = localBasicNameValuePair1;
      arrayOfNameValuePair[1] = localBasicNameValuePair2;
      arrayOfNameValuePair[2] = localBasicNameValuePair3;
      arrayOfNameValuePair[3] = localNameValuePair;
      String str2 = HttpUtils.request(this.fragment.activity, "http://203.0.113.10:8010/AppService/PaymentConfirm.ashx", arrayOfNameValuePair);
      JSONObject localJSONObject = new JSONObject(str2);
      return localJSONObject;
    }
    catch (Exception localException)
    {
      Log.e(PaymentFragment.logTag, "网络请求失败", localException);
    }
    return null;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return requestPay((String[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    DialogHelper.dismiss();
    if (localJSONObject == null)
      ToastUtil.show(this.fragment.activity, this.fragment.activity.getString(R.string.message_pay_failed));
    else
      try
      {
        if (localJSONObject.getBoolean("status"))
        {
          ToastUtil.show(this.fragment.activity, this.fragment.activity.getString(R.string.message_pay_success));
          PaymentFragment.refreshRecords(this.fragment);
        }
        else
        {
          String str = localJSONObject.getString("msg");
          ToastUtil.show(this.fragment.activity, str);
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    FragmentActivity localActivity = this.fragment.activity;
    String str1 = this.fragment.activity.getString(R.string.message_title_tip);
    String str2 = this.fragment.activity.getString(R.string.message_wait_pay);
    DialogHelper.show2(localActivity, str1, str2);
  }
}
