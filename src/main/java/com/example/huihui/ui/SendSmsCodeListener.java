/*
 * Click handler on RechargeActivity that launches SendSmsCodeTask3 with owner.submitting, unless
 * the resend guard blocks the tap.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

final class SendSmsCodeListener implements View.OnClickListener {
	final RechargeActivity owner;

	SendSmsCodeListener(RechargeActivity activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		// After a successful send, another SMS is allowed only after two minutes
		if (owner.submitting && owner.lastTime > 0L
				&& System.currentTimeMillis() - owner.lastTime < 120000L)
			ToastUtil.show(owner,"短信已发送，请过2分钟后再试。");
		else {
			// lastTime is stamped when the user taps, so the window counts from the request. With
			// submitting set, a tap 90000 ms later is refused and one 120000 ms later goes
			// through.
			owner.lastTime = System.currentTimeMillis();
			new SendSmsCodeTask3(owner,owner.submitting).execute(new String[]{""});
		}
	}
}
