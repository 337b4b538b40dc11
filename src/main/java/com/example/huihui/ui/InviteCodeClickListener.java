/*
 * Reads the trimmed code from cardNoInput. An empty or whitespace-only entry shows a prompt;
 * otherwise an InviteCodeCheckTask starts with the code as its only parameter.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

/***
 * view层的验证邀请码
 */
final class InviteCodeClickListener implements View.OnClickListener {

	InviteCodeClickListener(Invite invite) {
		inviteActivity = invite;
	}

	public final void onClick(View view) {
		String s = inviteActivity.cardNoInput.getText().toString().trim();
		if (TextUtils.isEmpty(s))
			inviteActivity.showMessage("请输入邀请码");
		else
			new InviteCodeCheckTask(inviteActivity, (byte)0).execute(new String[] { s });
	}

	final Invite inviteActivity;
}
