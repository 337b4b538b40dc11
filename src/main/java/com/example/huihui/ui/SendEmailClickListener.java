/*
 * Checks the email title and body and, when both are non-blank after trimming, starts
 * SendEmailTask with the recipient ids, title and body.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class SendEmailClickListener implements View.OnClickListener {
	final SendAllEmail email;

	SendEmailClickListener(SendAllEmail activity) {
		this.email = activity;
	}

	@Override
	public void onClick(View v) {
		//标题
		String title = email.titleEdit.getText().toString().trim();
		if(TextUtils.isEmpty(title)){
			email.showMessage("请输入邮件标题");
			return;
		}
		//内容
		String content = email.contentEdit.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			email.showMessage("请输入邮件内容");
			return;
		}
		// memberIds is cut before its last comma, e.g. "12,34," becomes "12,34".
		new SendEmailTask(email, (byte) 0).execute(new String[] { email.memberIds.substring(0, email.memberIds.lastIndexOf(",")),title,content });
	}
}
