/*
 * Asks the server about the member's public invite code, then either shows a QR code in
 * InviteActivity or moves on to MyCode. The background step posts the member id and a sign key and
 * parses the JSON reply; execute arguments are never read. On the UI thread, shareUrl and
 * shareText are stored on the activity from the inviteCode object. The QR image is drawn only when
 * the status is PublicInviteCodePassed.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class InviteStatusTask2 extends AsyncTask<Object, Void, Object> {
	
	private final InviteActivity activity;

	InviteStatusTask2(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		
		JSONObject jsonObject = null;
		try {
			String url = "http://203.0.113.10:8010/App/PublicInviteIsExist_1.ashx";
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			
			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(activity.activity);
			
			// Only the member id and the sign key are sent, so the reply depends on stored user
			// info alone.
			String result = HttpUtils.request(activity.activity, url, param1, param2);
			jsonObject = new JSONObject(result);
			
		} catch (Exception e) {
			Log.e(InviteActivity.TAG, "网络请求失败", e);
		}
		
		return jsonObject;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();

		if (json == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
			
		} else {
			try {
				if (json.getBoolean("status")) {
					
					// All three fields are read from inviteCode before the status test. A reply
					// lacking QrCodeUrl or MemberInviteCode therefore goes to the JSONException
					// branch, even when its status would have led to MyCode.
					String status = json.getJSONObject("inviteCode").getString("InviteCodeStatus");
					activity.shareUrl = json.getJSONObject("inviteCode").getString("QrCodeUrl");
					activity.shareText = json.getJSONObject("inviteCode").getString("MemberInviteCode");
					
					if (status.equals("PublicInviteCodePassed")) {
						//显示二维码
						activity.shareLayout.setVisibility(View.VISIBLE);
						String json1 = json.getJSONObject("inviteCode").getString("MemberInviteCode");
						try {
							// The QR code encodes MemberInviteCode, the same value stored in
							// shareText, as a 300 by 300 bitmap. Encoding errors are only logged,
							// which leaves the image unset while shareLayout stays visible.
							Bitmap qrBitmap = activity.shareHelper.encode(json1, 300, 300);
							activity.qrCodeImage.setBackgroundDrawable(new BitmapDrawable(qrBitmap));
						} catch (UnsupportedEncodingException e) {
							Log.e(InviteActivity.TAG, "二维码生成失败", e);
						} catch (WriterException e) {
							Log.e(InviteActivity.TAG, "二维码生成失败", e);
						}
						
					} else {
						//跳转邀请码
						ActivityLauncher.start(activity.activity, MyCode.class);
						// finish closes InviteActivity, so going back from MyCode does not return
						// to this screen.
						activity.finish();
					}
					
				} else {
					// A false status with msg equal to 1 keeps the user here with a re-login
					// toast. Any other msg opens MyCode and finishes this activity.
					if (json.getString("msg").equals("1")) {
						ToastUtil.show(activity.activity, "用户信息丢失，请重新登录");
					} else {
						//跳转邀请码
						ActivityLauncher.start(activity.activity, MyCode.class);
						activity.finish();
					}
				}
				
			} catch (JSONException e) {
				// A missing or mistyped key shows the exception message as a toast and logs it.
				ToastUtil.show(activity.activity, e.getMessage());
				Log.e(InviteActivity.TAG, "解析失败", e);
			}
		}
	}
	
}
