/*
 * Queries the member's invite-code status in the background and sets up the MyCode screen from it.
 * The result sets the labels, decides which of the share layout, apply button and public button
 * are visible, and draws a 300 by 300 QR code as the background of payCodeView. The reply's
 * inviteCode object fills several MyCode string fields, and the branch taken chooses whether the
 * QR code encodes the member invite code or the stored account. When status is false, msg "1" only
 * shows a relogin toast; any other msg encodes the stored account instead.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.QrCodeEncoder;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class InviteCodeTask extends AsyncTask<Object, Object, JSONObject> {
	/**
	 * Screen being filled; its activity field is the Context used for prefs, toasts and the
	 * request.
	 */
	final MyCode activity;
	
	InviteCodeTask(MyCode myCodeActivity){
		activity = myCodeActivity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final JSONObject doInBackground(Object... params) {
		return requestInviteCode();
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		Activity activityAl = activity.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					activity.imageUtil = new QrCodeEncoder();
					activity.userOpenId = result.getJSONObject("inviteCode").getString("IsDaiLi");
					activity.shareText = result.getJSONObject("inviteCode").getString("QrCodeUrl");
					activity.copyText = result.getJSONObject("inviteCode").getString("MemberInviteCode");
					activity.userAddress = result.getJSONObject("inviteCode").getString("PublicInviteCodeId");
					// userPhone takes copyText from index 46 up to the last "&memberId". A
					// copyText shorter than 46 characters, or one without that marker, makes
					// substring throw StringIndexOutOfBoundsException.
					activity.userPhone = activity.copyText.substring(46, activity.copyText.lastIndexOf("&memberId"));
					activity.avatarUrl = result.getJSONObject("inviteCode").getString("MemberTotal");
					activity.userCode = result.getJSONObject("inviteCode").getString("InviteCodeStatus");
					// IsDaiLi 为 1：已是代理商，二维码即公众邀请码
					if (activity.userOpenId.equals("1")) {
						activity.myCodeView.setText("我的二维码，也是我的公众邀请码");	
						activity.mctScanView.setText("朋友扫描即可进城");
						
						// Pending: the button is disabled with a review-in-progress label, and the
						// QR code encodes the stored account.
						if (activity.userCode.equals("PublicInviteCodePending")) {
							activity.userName = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.accountKey);
							activity.publicButton.setText("审核中，暂不可邀请");
							activity.publicButton.setEnabled(false);								
							activity.shareLayout.setVisibility(View.GONE);
							activity.applyButton.setVisibility(View.GONE);
							activity.publicButton.setVisibility(View.VISIBLE);
						}else if (activity.userCode.equals("PublicInviteCodePassed")) {
							activity.userName = result.getJSONObject("inviteCode").getString("MemberInviteCode");
							activity.shareLayout.setVisibility(View.VISIBLE);
							activity.applyButton.setVisibility(View.VISIBLE);
							activity.publicButton.setVisibility(View.GONE);
						} else if (activity.userCode.equals("PublicInviteCodeStopped")) {
							activity.userName = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.accountKey);
							activity.publicButton.setText("已禁用");
							activity.publicButton.setEnabled(true);
							activity.userToken = result.getJSONObject("inviteCode").getString("ReturnDescript");
							activity.shareLayout.setVisibility(View.GONE);
							activity.applyButton.setVisibility(View.GONE);
							activity.publicButton.setVisibility(View.VISIBLE);
						} else if (activity.userCode.equals("PublicInviteCodeReturened")) {
							activity.userName = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.accountKey);
							activity.publicButton.setText("已退回");
							activity.publicButton.setEnabled(true);
							activity.userToken = result.getJSONObject("inviteCode").getString("ReturnDescript");
							activity.shareLayout.setVisibility(View.GONE);
							activity.applyButton.setVisibility(View.GONE);
							activity.publicButton.setVisibility(View.VISIBLE);
						}
					} else {
						// Non-agent: the button offers the agent application, and the QR code
						// encodes the member invite code.
						activity.myCodeView.setText("我的二维码");	 
						activity.mctScanView.setText("朋友扫描即可进城");
						activity.userName = result.getJSONObject("inviteCode").getString("MemberInviteCode");	
						activity.publicButton.setText("申请成为代理商");			
						activity.publicButton.setEnabled(true);
						activity.shareLayout.setVisibility(View.GONE);
						activity.applyButton.setVisibility(View.GONE);
						activity.publicButton.setVisibility(View.VISIBLE);
					}
					// 生成二维码并设置为二维码显示布局的背景图
					try {
						// Both encoder failures are only logged, and the previous background stays
						// in place.
						Bitmap bitmap = activity.imageUtil.encode(activity.userName, 300, 300);
						activity.payCodeView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					} catch (UnsupportedEncodingException e) {
						Log.e("MyCode", "二维码生成失败", e);
					} catch (WriterException e) {
						Log.e("MyCode", "二维码生成失败", e);
					}
				} else {
					// userCode is set to null on any false status, before msg is checked.
					activity.userCode = null;
					// msg "1" only shows a toast; no QR code is drawn and no labels change.
					if (result.getString("msg").equals("1")) {
						ToastUtil.show(activity.activity, "用户信息丢失，请重新登录");
					} else {
						// Any other msg draws a QR code of the stored account and labels it for
						// merchant payment scanning.
						activity.imageUtil = new QrCodeEncoder();
						activity.userName = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.accountKey);
						Log.d("MyCode", "key loaded");
						// 生成二维码并设置为二维码显示布局的背景图
						try {
							Bitmap bitmap = activity.imageUtil.encode(activity.userName, 300, 300);
							activity.payCodeView.setBackgroundDrawable(new BitmapDrawable(bitmap));
						} catch (UnsupportedEncodingException e) {
							Log.e("MyCode", "二维码生成失败", e);
						} catch (WriterException e) {
							Log.e("MyCode", "二维码生成失败", e);
						}
						activity.myCodeView.setText("我的二维码");	 
						activity.mctScanView.setText("商户扫描即可付款");						
					}
				}
			} catch (JSONException e) {
				// A missing inviteCode field ends here; fields and views set before the failing
				// read keep their new values.
				ToastUtil.show(activity.activity, e.getMessage());
				Log.e("MyCode", "解析失败", e);
			}
		}
	}

	/**
	 * 查询公众邀请码情况
	 */
	private JSONObject requestInviteCode() {
		JSONObject result = null;
		try {
			// 请求参数
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair param1 = new BasicNameValuePair("memberid",
					memberId);
			NameValuePair param5 = SignKeyBuilder.buildKeyParam(activity.activity);

			String url = "http://203.0.113.10:8010/AppService/PublicInviteIsExist_1.ashx";
			String responseString = HttpUtils.request(activity.activity, url, param1,
					param5);
			// A body that is not JSON throws here; the catch below logs it, so result stays null.
			result = new JSONObject(responseString);

		} catch (Exception e) {
			Log.e("MyCode", "网络请求失败", e);
		}
		return result;
	}
}
