package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

final class SendSmsClickListener implements View.OnClickListener {

	final PublicRegister register;

	SendSmsClickListener(PublicRegister register) {
		this.register = register;
	}

	@Override
	public final void onClick(View v) {
		// a new code may only be requested two minutes after the last one was sent
		if (register.isRegistering
				&& register.lastClickTime > 0
				&& System.currentTimeMillis() - register.lastClickTime < 120000)
			ToastUtil.show(register, "短信已发送，请过2分钟后再试。");
		else {
			register.lastClickTime = System.currentTimeMillis();
			register.phoneNumber = register.phoneInput.getText().toString().trim();
			new PhoneVerificationTask(register, (byte) 0).execute(new String[]{register.phoneNumber});
		}
	}
}
