package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendDetailLoadTask extends AsyncTask
{
  final FriendDetail friendDetail;

  FriendDetailLoadTask(FriendDetail paramFriendDetail)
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
      BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("otherId", str3);
      Activity localActivity3 = this.friendDetail.activity;
      String str4 = "http://203.0.113.1:8010/HuiHuiApple/FriendsDetail.ashx";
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
      FriendDetail localFriendDetail = this.friendDetail;
      JSONObject localJSONObject2 = localJSONObject1.getJSONObject("friendsInfo");
      String str3 = localJSONObject2.getString("IsFrends");
      String str4 = "1";
      if (str3.equals(str4))
      {
        localFriendDetail.addButton.setVisibility(8);
      }
      else
      {
        localFriendDetail.addButton.setVisibility(0);
      }
      String str5 = localJSONObject2.getString("NickName");
      localFriendDetail.nickNameView.setText(str5);
      String str6 = localJSONObject2.getString("Sex");
      String str7 = "Male";
      if (str6.equals(str7))
      {
        localFriendDetail.sexImage.setBackgroundDrawable(localFriendDetail.getResources().getDrawable(R.drawable.gr_xingbie2));
      }
      else
      {
        localFriendDetail.sexImage.setBackgroundDrawable(localFriendDetail.getResources().getDrawable(R.drawable.gr_xingbie));
      }
      String str8 = localJSONObject2.getString("PR");
      String str9 = "PR." + str8;
      localFriendDetail.levelView.setText(str9);
      String str10 = localJSONObject2.getString("PhoneNumber");
      localFriendDetail.phoneNumber = str10;
      String str11 = localFriendDetail.phoneNumber;
      localFriendDetail.accountView.setText(str11);
      localFriendDetail.addressView.setText(localJSONObject2.getString("LiveAddress"));
      localFriendDetail.emailView.setText(localJSONObject2.getString("Email"));
      String str12 = localJSONObject2.getString("Birthday");
      localFriendDetail.birthdayView.setText(str12);
      String str13 = localJSONObject2.getString("Fans");
      localFriendDetail.fansView.setText(str13);
      String str14 = localJSONObject2.getString("Attention");
      localFriendDetail.payAttentionView.setText(str14);
      String str15 = localJSONObject2.getString("NickName");
      localFriendDetail.friendNick = str15;
      ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
      localFriendDetail.avatarImage.setScaleType(localScaleType);
      ImageLoader2 localImageLoader2 = ImageLoader2.getInstance(localFriendDetail.activity);
      String str16 = localJSONObject2.getString("PhotoMidUrl");
      int j = R.drawable.invite_reg_no_photo;
      localImageLoader2.displayImage(localFriendDetail.avatarImage, str16, j);
    }
    catch (JSONException localJSONException)
    {
      Activity localActivity3 = this.friendDetail.activity;
      String str17 = localJSONException.getMessage();
      ToastUtil.show(localActivity3, str17);
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    Activity localActivity1 = this.friendDetail.activity;
    Activity localActivity2 = this.friendDetail.activity;
    int i = R.string.message_title_tip;
    String str1 = localActivity2.getString(i);
    Activity localActivity3 = this.friendDetail.activity;
    int j = R.string.message_wait_load_data;
    String str2 = localActivity3.getString(j);
    DialogHelper.show2(localActivity1, str1, str2);
  }
}
