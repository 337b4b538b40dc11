/*
 * Shows the invitation message passed in by the launching intent and offers to send it by SMS to
 * the passed phone number or copy it to the clipboard. onCreate stores the "message" and "phone"
 * extras in fields. The static sendSms and copyMessage read those fields from the activity they
 * are given, and the two button listeners receive this activity.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * @类说明:邀请好友成功提示类
 **/
public class InviteResultActivity extends BaseActivity {

	String phone;
	String message;

	// 发送邀请短信
	static void sendSms(InviteResultActivity activity) {
		// An smsto: URI with the phone as recipient; a null phone becomes the text "null" in the
		// URI.
		Uri uri = Uri.parse("smsto:" + activity.phone);
		Intent intent = new Intent("android.intent.action.SENDTO", uri);
		// The sms_body extra pre-fills the message text in the messaging app.
		intent.putExtra("sms_body", activity.message);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	// 复制邀请信息到剪贴板
	static void copyMessage(InviteResultActivity activity) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
				.setText(activity.message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_result);

		initTitleBar();
		initBackButton();
		initHomeButton();

		// Both fields must be set here before the buttons can use them.
		message = this.getIntent().getStringExtra("message");
		phone = this.getIntent().getStringExtra("phone");

		TextView labInfo = (TextView) findViewById(R.id.labInfo);
		labInfo.setText(message);

		Button btnSendSMS = (Button) findViewById(R.id.btnSendSMS);
		btnSendSMS.setOnClickListener(new InviteResultOkListener(this));

		Button btnCopy = (Button) findViewById(R.id.btnCopy);
		btnCopy.setOnClickListener(new InviteResultCopyListener(this));

	}

}
