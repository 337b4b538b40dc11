/*
 * Validates an invite code with the server and, when it is accepted, opens Register with the
 * returned invite details. execute takes the code as its first string. doInBackground stores it in
 * inviteCode and posts it. onPostExecute adds the code and the questioninfo array to the
 * inviteInfo object, passes the result as the registInfo string, then finishes Invite. A wait
 * dialog is shown from onPreExecute until the reply is handled.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 验证邀请码异步任务
 */
final class InviteCodeCheckTask extends AsyncTask {

	private InviteCodeCheckTask(Invite invite) {
		super();
		inviteActivity = invite;
		context = invite;
		// Stays empty until doInBackground sets it; onPostExecute reads it afterwards, so the code
		// that was sent is the code forwarded to Register.
		inviteCode = "";
	}


	/**
	 * Returns null on any exception, including a missing parameter, and onPostExecute turns that
	 * null into the generic error toast.
	 */
	private JSONObject checkInviteCode(String... paramss) {
		inviteCode = paramss[0];
		try {
			BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("inviteCode", inviteCode);
			String s = HttpUtils.request(context, "http://203.0.113.77:8010/HuiHuiApple/RegInviteVldCode.ashx", basicnamevaluepair);
			return new JSONObject(s);
		} catch (Exception exception) {
			Log.e(Invite.TAG, "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", exception);
		}
		return null;
	}

	protected final Object doInBackground(Object aobj[]) {
		return checkInviteCode((String[]) aobj);
	}

	protected final void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		DialogHelper.dismiss();
		if (jsonobject == null) {
			ToastUtil.show(context, context.getString(R.string.message_response_error));
		} else {
			try {

					if (jsonobject.getBoolean("status")) {
						JSONObject jsonobject1 = jsonobject.getJSONObject("inviteInfo");
						// The registration payload is the server's inviteInfo plus the typed code
						// and the question array, serialised below into a single JSON string.
						jsonobject1.put("InviteCode", inviteCode);
						jsonobject1.put("questioninfo", jsonobject.getJSONArray("questioninfo"));
						BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("registInfo", jsonobject1.toString());
						ActivityLauncher.startWithParams(inviteActivity, Register.class, new NameValuePair[] { basicnamevaluepair });
						// Finishing Invite removes it from the back stack once Register has been
						// started.
						inviteActivity.finish();
					} else {
						ToastUtil.show(context, jsonobject.getString("msg"));
					}

			} catch (JSONException e) {
				// A missing status, inviteInfo, questioninfo or msg key ends here; the parser
				// message is shown and logged.
				ToastUtil.show(context, e.getMessage());
				Log.e(Invite.TAG, "\u89E3\u6790\u5931\u8D25", e);
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
	}

	private Context context;
	private String inviteCode;
	final Invite inviteActivity;
	/**
	 * Package-visible entry point; the byte argument is ignored.
	 */
	InviteCodeCheckTask(Invite invite, byte byte0) {
		this(invite);
	}
}
