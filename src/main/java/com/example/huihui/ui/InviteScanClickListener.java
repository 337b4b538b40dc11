/*
 * Click handler that opens the zxing CaptureActivity from the Invite screen through
 * ActivityLauncher.startWithParams.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;
import com.zxing.activity.CaptureActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 二维码扫描页
 */
final class InviteScanClickListener implements View.OnClickListener {
	
	InviteScanClickListener(Invite invite) {
		inviteActivity = invite;
	}

	public final void onClick(View view) {
		// The infoKey value is passed as the string 102, not as a number, so the receiving side
		// must read it as a string.
		BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("infoKey", "102");
		ActivityLauncher.startWithParams(inviteActivity, CaptureActivity.class, new NameValuePair[] { basicnamevaluepair });
	}

	final Invite inviteActivity;
}
