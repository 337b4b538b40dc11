/*
 * Opens public registration with the invite code typed on the invite screen.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 用公众邀请码注册：输入的邀请码作为公众邀请码带到公众注册页
 */
final class PublicRegisterClickListener implements View.OnClickListener {

	PublicRegisterClickListener(Invite invite) {
		inviteActivity = invite;
	}

	public final void onClick(View view) {
		// The code is trimmed but not otherwise checked, so an empty code is passed along too.
		String code = inviteActivity.cardNoInput.getText().toString().trim();
		ActivityLauncher.startWithParams(inviteActivity, PublicRegister.class, new NameValuePair[] { new BasicNameValuePair("pubInvCode", code) });
	}

	final Invite inviteActivity;
}
