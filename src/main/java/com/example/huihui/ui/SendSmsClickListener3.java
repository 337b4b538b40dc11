/*
 * Checks the SMS text and, when it is non-blank after trimming, starts SendSmsTask with the
 * recipients and the text.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class SendSmsClickListener3 implements View.OnClickListener {
	final SendAllSms sms;

	SendSmsClickListener3(SendAllSms activity) {
		this.sms = activity;
	}

	@Override
	public void onClick(View v) {
		String content = sms.smsEdit.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			sms.showMessage("请输入短信内容");
			return;
		}
		// Recipients are memberIds up to its last comma, e.g. "7,8," gives "7,8".
		new SendSmsTask(sms, (byte) 0).execute(new String[] { sms.memberIds.substring(0, sms.memberIds.lastIndexOf(",")),content });
	}
}
