/*
 * Fetches the header data of one member and fills the dynamics page's title, nickname, avatar and
 * cover image. The member id arrives as the first execute argument. doInBackground sends it with
 * the signing parameter and returns the parsed reply, or null on any failure. onPostExecute runs
 * on the UI thread, and on success it also deletes the camera and crop files left from a cover
 * change.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageCache;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步拉取动态信息
 * 
 */
final class DynamicConfigLoadTask extends AsyncTask {
    DynamicConfigLoadTask(OtherDynamic dynamic) {
        this.dynamic = dynamic;
    }

    @Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

    @Override
	protected Object doInBackground(Object... params) {
		// The varargs array is cast to String[], so callers must pass a String array, as
		// DynamicConfigAddTask does. Any other array type throws ClassCastException here, outside
		// the catch in loadDynamicConfig.
		return loadDynamicConfig((String[]) params);
	}

    @Override
	protected void onPostExecute(Object result) {
		JSONObject jo = (JSONObject) result;
		Activity activity = this.dynamic.activity;
		// onPreExecute opens no dialog, so this dismiss only affects a dialog opened elsewhere.
		DialogHelper.dismiss();
		if (null == jo) {
			ToastUtil.show(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jo.getBoolean("status");
				if (status) {
					// A missing DynConfig object or a missing field throws JSONException. That
					// skips every later step, including the file cleanup, and shows the exception
					// message.
					JSONObject json = jo.getJSONObject("DynConfig");
					// The nickname fills both the title bar and the nickname label.
					this.dynamic.titleView.setText(json.getString("NickName"));
					/** 显示昵称 **/
					this.dynamic.nickNameView.setText(json.getString("NickName"));
			        /** 用户头像地址 **/
			        ImageCache imageCache = new ImageCache();
			        // When loadImage returns a bitmap it is shown at once below. Otherwise the
			        // display is left to BitmapLoadCallback, which sets the bitmap when it is
			        // handed one.
			        Bitmap bitmap = imageCache.loadImage(this.dynamic.logoView, json.getString("PhotoMidUrl"),
			                new BitmapLoadCallback(this));
			        /** 存在图片，使用相应的图片 **/
			        if(null != bitmap) {
						this.dynamic.logoView.setImageBitmap(bitmap);
					}
			        /** 显示封面图片 **/
			        this.dynamic.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
			        // FIT_XY stretches the cover to fill the view. invite_reg_no_photo is the
			        // placeholder passed to the loader.
			        ImageLoader2.getInstance(this.dynamic.activity).displayImage(
			            			this.dynamic.backgroundView,
			                        json.getString("FrontCover"),
			                        R.drawable.invite_reg_no_photo);
			        // 删除文件缓存
			        if (null != this.dynamic.cameraFile && this.dynamic.cameraFile.exists()) {
						// The temporary files are removed only after a successful reply, so a
						// failed reload leaves them on disk.
						this.dynamic.cameraFile.delete();
					}
			        if (null != this.dynamic.cropFile && this.dynamic.cropFile.exists()) {
						this.dynamic.cropFile.delete();
					}
				} else {
					ToastUtil.show(this.dynamic.activity, jo.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(this.dynamic.activity, e.getMessage());
			}
		}
	}
	
	/**
	 * 请求动态配置信息
	 * 
	 * @param params
	 */
	private JSONObject loadDynamicConfig(String... params) {
		try {
			NameValuePair memberid = new BasicNameValuePair("memberid", params[0]);
			NameValuePair signKey = SignKeyBuilder.buildKeyParam(this.dynamic.activity);
			String url = "http://203.0.113.10:8010/HuiHuiSpace/DynamicConfig.ashx";
			String jsonStr = HttpUtils.request(this.dynamic.activity, url, memberid, signKey);
			JSONObject jsonObject = new JSONObject(jsonStr);
			return jsonObject;
		} catch (Exception e) {
			Log.e("FriendDynamic", "网络请求失败", e);
		}
		return null;
	}

    private final OtherDynamic dynamic;
}
