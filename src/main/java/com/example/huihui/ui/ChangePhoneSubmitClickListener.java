/*
 * Checks the answer, new phone number and SMS code fields of ChangePhone. When all three are
 * non-empty after trimming, it starts ChangePhoneNumberTask with them.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class ChangePhoneSubmitClickListener implements View.OnClickListener {
	
	final ChangePhone activity;
	
	ChangePhoneSubmitClickListener(final ChangePhone activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String answer = activity.answerEdit.getText().toString().trim();
		// Fields are checked in on-screen order and only the first empty one is reported; a value
		// made only of spaces counts as empty.
		if (TextUtils.isEmpty(answer)) {
			activity.showMessage("请输入答案");
			return;
		}
		String accountName = activity.phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(accountName)) {
			activity.showMessage("请输入新手机号码");
			return;
		}
		String code = activity.codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			activity.showMessage("请输入短信验证码");
			return;
		}
		new ChangePhoneNumberTask(activity, (byte) 0).execute(new String[] {answer, accountName, code});
	}

}
