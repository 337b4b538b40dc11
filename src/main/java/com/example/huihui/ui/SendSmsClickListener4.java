/*
 * Starts SendPhoneSmsCodeTask for the number in phoneEdit unless a code was sent recently.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

final class SendSmsClickListener4 implements View.OnClickListener {
	
	final ChangePhone activity;
	
	SendSmsClickListener4(final ChangePhone activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// An SMS code can only be requested again two minutes after the last successful send
		if (activity.smsCodeSent && activity.smsSendTime > 0
				&& System.currentTimeMillis() - activity.smsSendTime < 120000) {
			ToastUtil.show(activity, "短信已发送，请过2分钟后再试。");
			return;
		}
		// The time is recorded before the request runs, even if the request later fails. Example:
		// after a success at t, a click at t+60000 ms is refused, because 60000 < 120000.
		activity.smsSendTime = System.currentTimeMillis();
		String accountName = activity.phoneEdit.getText().toString().trim();
		
		new SendPhoneSmsCodeTask(activity, (byte) 0).execute(new String[] { accountName });
	}

}
