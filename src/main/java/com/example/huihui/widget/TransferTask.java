package com.example.huihui.widget;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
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

  private TransferTask(TransferAccountsFragment paramTransferAccountsFragment)
  {
    this.fragment = paramTransferAccountsFragment;
  }

  TransferTask(TransferAccountsFragment paramTransferAccountsFragment, byte paramByte)
  {
    this(paramTransferAccountsFragment);
  }

  private JSONObject requestTransfer(String[] paramArrayOfString)
  {
    try
    {
      String str = UserInfoPrefs.getUserInfo(this.fragment.activity, AppKeys.memberIdKey);
      BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("memberid", str);
      NameValuePair localNameValuePair = SignKeyBuilder.buildKeyParam(this.fragment.activity);
      BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("cashierAccount", paramArrayOfString[0]);
      BasicNameValuePair localBasicNameValuePair3 = new BasicNameValuePair("amount", paramArrayOfString[1]);
      NameValuePair[] arrayOfNameValuePair = new NameValuePair[4];
      arrayOfNameValuePair[0] = localBasicNameValuePair1;
      arrayOfNameValuePair[1] = localBasicNameValuePair2;
      arrayOfNameValuePair[2] = localBasicNameValuePair3;
      arrayOfNameValuePair[3] = localNameValuePair;
      String str2 = HttpUtils.request(this.fragment.activity, "http://203.0.113.10:8010/AppService/MemberTransfer.ashx", arrayOfNameValuePair);
      JSONObject localJSONObject = new JSONObject(str2);
      return localJSONObject;
    }
    catch (Exception localException)
    {
      Log.e(TransferAccountsFragment.logTag, "网络请求失败", localException);
    }
    return null;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return requestTransfer((String[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    DialogHelper.dismiss();
    if (localJSONObject == null)
      ToastUtil.show(this.fragment.activity, this.fragment.activity.getString(R.string.message_response_error));
    else
      try
      {
        if (localJSONObject.getBoolean("status"))
        {
          String str2 = localJSONObject.getString("msg");
          ToastUtil.show(this.fragment.activity, str2);
          ActivityLauncher.start(this.fragment.activity, MainActivity.class);
        }
        else
        {
          String str1 = localJSONObject.getString("msg");
          ToastUtil.show(this.fragment.activity, str1);
        }
      }
      catch (JSONException localJSONException)
      {
        ToastUtil.show(this.fragment.activity, localJSONException.getMessage());
      }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    FragmentActivity localActivity = this.fragment.activity;
    String str1 = this.fragment.activity.getString(R.string.message_title_tip);
    String str2 = this.fragment.activity.getString(R.string.message_wait_load_data);
    DialogHelper.show2(localActivity, str1, str2);
  }
}
