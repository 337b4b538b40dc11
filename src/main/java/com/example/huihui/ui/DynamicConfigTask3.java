package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageCache;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class DynamicConfigTask3 extends AsyncTask
{
  final FriendDynamic friendDynamic;

  DynamicConfigTask3(FriendDynamic paramFriendDynamic)
  {
    this.friendDynamic = paramFriendDynamic;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Object localObject;
    try
    {
      Activity localActivity1 = this.friendDynamic.activity;
      String str1 = AppKeys.memberIdKey;
      String str2 = com.example.huihui.util.UserInfoPrefs.getUserInfo(localActivity1, str1);
      BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair("memberid", str2);
      Activity localActivity2 = this.friendDynamic.activity;
      NameValuePair localNameValuePair = com.example.huihui.util.SignKeyBuilder.buildKeyParam(localActivity2);
      Activity localActivity3 = this.friendDynamic.activity;
      String str3 = "http://203.0.113.1:8010/HuiHuiSpace/DynamicConfig.ashx";
      String str4 = HttpUtils.request(localActivity3, str3, new NameValuePair[] { localBasicNameValuePair, localNameValuePair });
      JSONObject localJSONObject = new JSONObject(str4);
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
    Activity localActivity = this.friendDynamic.activity;
    DialogHelper.dismiss();
    if (localJSONObject == null)
    {
      Activity localActivity1 = this.friendDynamic.activity;
      String str1 = this.friendDynamic.activity.getString(R.string.message_response_error);
      ToastUtil.show(localActivity1, str1);
      return;
    }
    try
    {
      boolean bool = localJSONObject.getBoolean("status");
      if (!bool)
      {
        Activity localActivity2 = this.friendDynamic.activity;
        String str2 = localJSONObject.getString("msg");
        ToastUtil.show(localActivity2, str2);
        return;
      }
      FriendDynamic localFriendDynamic = this.friendDynamic;
      JSONObject localJSONObject1 = localJSONObject.getJSONObject("DynConfig");
      String str3 = localJSONObject1.getString("NickName");
      localFriendDynamic.nickNameView.setText(str3);
      String str4 = localJSONObject1.getString("PhotoMidUrl");
      ImageCache localImageCache1 = new ImageCache();
      DynamicConfigImageCallback localDynamicConfigImageCallback = new DynamicConfigImageCallback(this);
      Bitmap localBitmap = localImageCache1.loadImage(localFriendDynamic.logoView, str4, localDynamicConfigImageCallback);
      if (localBitmap != null)
      {
        localFriendDynamic.logoView.setImageBitmap(localBitmap);
      }
      ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
      localFriendDynamic.backgroundView.setScaleType(localScaleType);
      ImageLoader2 localImageLoader2 = ImageLoader2.getInstance(localFriendDynamic.activity);
      String str5 = localJSONObject1.getString("FrontCover");
      int i = R.drawable.invite_reg_no_photo;
      localImageLoader2.displayImage(localFriendDynamic.backgroundView, str5, i);
      // remove temporary picture files
      if ((localFriendDynamic.cameraFile != null) && (localFriendDynamic.cameraFile.exists()))
      {
        localFriendDynamic.cameraFile.delete();
      }
      if ((localFriendDynamic.cropFile != null) && (localFriendDynamic.cropFile.exists()))
      {
        localFriendDynamic.cropFile.delete();
      }
    }
    catch (JSONException localJSONException)
    {
      Activity localActivity3 = this.friendDynamic.activity;
      String str6 = localJSONException.getMessage();
      ToastUtil.show(localActivity3, str6);
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
