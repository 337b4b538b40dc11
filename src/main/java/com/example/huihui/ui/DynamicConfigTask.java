/*
 * Fetches the friend-circle profile settings of the logged-in member in the background and applies
 * them to the MyDynamic screen. doInBackground posts the stored member id and a signing key
 * parameter, then parses the reply. onPostExecute closes any shown wait dialog and sets the
 * nickname in two views, the avatar through ImageCache and the cover image through ImageLoader2.
 * On success it also deletes cameraFile and cropFile if they exist.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageCache;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 异步线程获取朋友圈配置信息
 * 
 */
final class DynamicConfigTask extends AsyncTask<Object, Object, JSONObject> {
	final MyDynamic dynamic;

	DynamicConfigTask(MyDynamic myDynamic){
		dynamic = myDynamic;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final JSONObject doInBackground(Object... params) {
		return requestDynamicConfig();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(JSONObject json) {
		Activity activityAL = dynamic.context;
		DialogHelper.dismiss();
		// Null comes from requestDynamicConfig, which logs any network or parse error and returns
		// null.
		if (json == null) {
			ToastUtil.show(dynamic.context,
					dynamic.context.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					JSONObject config = json.getJSONObject("DynConfig");
					dynamic.titleView.setText(config.getString("NickName"));
					dynamic.nickNameView.setText(config.getString("NickName"));
					// A non-null return is set right away; DynamicImageLoadListener, passed as the
					// callback, also sets the bitmap on the view it receives.
					ImageCache cache = new ImageCache();
					Bitmap cacheImage = cache.loadImage(dynamic.logoView,
							config.getString("PhotoMidUrl"), new DynamicImageLoadListener(this));
					if (cacheImage != null) {
						dynamic.logoView.setImageBitmap(cacheImage);
					}
					// FIT_XY stretches the cover to fill the view and ignores its aspect ratio.
					dynamic.backgroundView
							.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader2.getInstance(dynamic.context).displayImage(dynamic.backgroundView,
							config.getString("FrontCover"),
							R.drawable.invite_reg_no_photo);

					// The files are removed only after a successful reply, so a failed or rejected
					// refresh leaves them on disk.
					if (dynamic.cameraFile != null && dynamic.cameraFile.exists())
						dynamic.cameraFile.delete();
					if (dynamic.cropFile != null && dynamic.cropFile.exists())
						dynamic.cropFile.delete();
				} else {
					ToastUtil.show(dynamic.context, json.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing DynConfig, NickName, PhotoMidUrl or FrontCover key ends here, after
				// any views already set keep their new values.
				ToastUtil.show(dynamic.context, e.getMessage());
			}
		}
	}

	/**
	 * 请求朋友圈配置信息
	 */
	private JSONObject requestDynamicConfig() {
		JSONObject result = null;
		try {
			// 请求参数
			String memberId = UserInfoPrefs.getUserInfo(dynamic.context, AppKeys.memberIdKey);
			BasicNameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param5 = SignKeyBuilder.buildKeyParam(dynamic.context);

			String url = "http://203.0.113.10:8010/SpaceService/DynamicConfig.ashx";
			String responseString = HttpUtils.request(dynamic.context, url, param1,
					param5);
			// A body that is not JSON throws here; the catch below logs it, so result stays null.
			result = new JSONObject(responseString);

		} catch (Exception e) {
			Log.e("MyDynamic", "网络请求失败", e);
		}
		return result;
	}
}
