/*
 * Loads the current member's dynamic-page settings in the background and applies them on the UI
 * thread: nickname, avatar and cover image. The avatar goes through ImageCache, which either
 * returns a bitmap at once or delivers it later through DynamicConfigImageCallback. After a
 * successful update, the screen's temporary camera and crop files are deleted.
 */
package com.example.huihui.ui;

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

  DynamicConfigTask3(FriendDynamic dynamic)
  {
    this.friendDynamic = dynamic;
  }

  protected final Object doInBackground(Object[] params)
  {
    try
    {
      BasicNameValuePair memberParam = new BasicNameValuePair("memberid", com.example.huihui.util.UserInfoPrefs.getUserInfo(this.friendDynamic.activity, AppKeys.memberIdKey));
      NameValuePair keyParam = com.example.huihui.util.SignKeyBuilder.buildKeyParam(this.friendDynamic.activity);
      // Only the member id and the signing key are sent; the params passed to execute are ignored.
      String response = HttpUtils.request(this.friendDynamic.activity, "http://203.0.113.1:8010/HuiHuiSpace/DynamicConfig.ashx", new NameValuePair[] { memberParam, keyParam });
      return new JSONObject(response);
    }
    catch (Exception e)
    {
      // Any network or JSON-parse failure ends here and yields null, which onPostExecute reports
      // with a generic error toast.
      Log.e("FriendDynamic", "网络请求失败", e);
    }
    return null;
  }

  protected final void onPostExecute(Object result)
  {
    JSONObject json = (JSONObject)result;
    DialogHelper.dismiss();
    if (json == null)
    {
      ToastUtil.show(this.friendDynamic.activity, this.friendDynamic.activity.getString(R.string.message_response_error));
      return;
    }
    try
    {
      if (!json.getBoolean("status"))
      {
        ToastUtil.show(this.friendDynamic.activity, json.getString("msg"));
        return;
      }
      FriendDynamic dynamic = this.friendDynamic;
      JSONObject config = json.getJSONObject("DynConfig");
      dynamic.nickNameView.setText(config.getString("NickName"));
      String photoUrl = config.getString("PhotoMidUrl");
      // A non-null return is a bitmap available at once; otherwise the callback sets the image
      // once loading completes.
      Bitmap bitmap = new ImageCache().loadImage(dynamic.logoView, photoUrl, new DynamicConfigImageCallback(this));
      if (bitmap != null)
      {
        dynamic.logoView.setImageBitmap(bitmap);
      }
      // FIT_XY stretches the cover to the view's bounds without keeping its aspect ratio.
      dynamic.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageLoader2.getInstance(dynamic.activity).displayImage(dynamic.backgroundView, config.getString("FrontCover"), R.drawable.invite_reg_no_photo);
      // remove temporary picture files
      if ((dynamic.cameraFile != null) && (dynamic.cameraFile.exists()))
      {
        // Files are deleted only when status is true and every field above parsed; a JSON error
        // leaves them in place.
        dynamic.cameraFile.delete();
      }
      if ((dynamic.cropFile != null) && (dynamic.cropFile.exists()))
      {
        dynamic.cropFile.delete();
      }
    }
    catch (JSONException e)
    {
      ToastUtil.show(this.friendDynamic.activity, e.getMessage());
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
