/*
 * Loads a friend's profile in the background and fills the detail screen's views on the UI thread.
 * onPreExecute shows a shared waiting dialog, and onPostExecute dismisses it before anything else,
 * so every outcome closes it. Besides the views, it stores the phone number and nickname on the
 * screen for later handlers; until this task succeeds, those fields keep their earlier values.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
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

  FriendDetailLoadTask(FriendDetail detail)
  {
    this.friendDetail = detail;
  }

  protected final Object doInBackground(Object[] params)
  {
    String[] ids = (String[])params;
    try
    {
      BasicNameValuePair memberParam = new BasicNameValuePair("memberid", com.example.huihui.util.UserInfoPrefs.getUserInfo(this.friendDetail.activity, AppKeys.memberIdKey));
      NameValuePair keyParam = com.example.huihui.util.SignKeyBuilder.buildKeyParam(this.friendDetail.activity);
      // Only ids[0] is sent, as the other member's id.
      BasicNameValuePair otherParam = new BasicNameValuePair("otherId", ids[0]);
      String response = HttpUtils.request(this.friendDetail.activity, "http://203.0.113.1:8010/HuiHuiApple/FriendsDetail.ashx", new NameValuePair[] { memberParam, keyParam, otherParam });
      return new JSONObject(response);
    }
    catch (Exception e)
    {
      // Network errors, a non-JSON body or a missing parameter all end here as null.
      Log.e(FriendDetail.TAG, "网络请求失败", e);
    }
    return null;
  }

  protected final void onPostExecute(Object result)
  {
    JSONObject json = (JSONObject)result;
    DialogHelper.dismiss();
    if (json == null)
    {
      ToastUtil.show(this.friendDetail.activity, this.friendDetail.activity.getString(R.string.message_response_error));
      return;
    }
    try
    {
      if (!json.getBoolean("status"))
      {
        ToastUtil.show(this.friendDetail.activity, json.getString("msg"));
        return;
      }
      FriendDetail detail = this.friendDetail;
      JSONObject friendsInfo = json.getJSONObject("friendsInfo");
      // The add button is hidden only when IsFrends is exactly "1"; any other value shows it.
      if (friendsInfo.getString("IsFrends").equals("1"))
      {
        detail.addButton.setVisibility(View.GONE);
      }
      else
      {
        detail.addButton.setVisibility(View.VISIBLE);
      }
      detail.nickNameView.setText(friendsInfo.getString("NickName"));
      // Any Sex value other than "Male", including an empty one, gets the second icon.
      if (friendsInfo.getString("Sex").equals("Male"))
      {
        detail.sexImage.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.gr_xingbie2));
      }
      else
      {
        detail.sexImage.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.gr_xingbie));
      }
      // The level is shown with a "PR." prefix, so a value of 5 becomes "PR.5".
      detail.levelView.setText("PR." + friendsInfo.getString("PR"));
      // Stored on the screen for FriendDetailPhoneListener, which passes it to the call dialog.
      detail.phoneNumber = friendsInfo.getString("PhoneNumber");
      detail.accountView.setText(detail.phoneNumber);
      detail.addressView.setText(friendsInfo.getString("LiveAddress"));
      detail.emailView.setText(friendsInfo.getString("Email"));
      detail.birthdayView.setText(friendsInfo.getString("Birthday"));
      detail.fansView.setText(friendsInfo.getString("Fans"));
      detail.payAttentionView.setText(friendsInfo.getString("Attention"));
      // Kept apart from the view text so other code can read the nickname.
      detail.friendNick = friendsInfo.getString("NickName");
      detail.avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageLoader2 loader = ImageLoader2.getInstance(detail.activity);
      loader.displayImage(detail.avatarImage, friendsInfo.getString("PhotoMidUrl"), R.drawable.invite_reg_no_photo);
    }
    catch (JSONException e)
    {
      // getString throws on a missing key, so the fields set before the failing one stay updated
      // while the rest keep their old values.
      ToastUtil.show(this.friendDetail.activity, e.getMessage());
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    DialogHelper.show2(this.friendDetail.activity,
        this.friendDetail.activity.getString(R.string.message_title_tip),
        this.friendDetail.activity.getString(R.string.message_wait_load_data));
  }
}
