/*
 * On click, trims the pay password typed into ActivityApply and stops with a prompt if it is
 * empty. Otherwise it runs ActivityApplyTask with the activity's actId and that password.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 输入支付密码事件监听器
 */
final class ApplyPayPasswordListener implements View.OnClickListener {
	
	private final ActivityApply activity;

	ApplyPayPasswordListener(ActivityApply activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		String payPassword = activity.payPasswordInput.getText().toString().trim();
		
		// Whitespace-only input trims to an empty string, so it is rejected here and no task
		// starts.
		if (TextUtils.isEmpty(payPassword)) {
			activity.showMessage("请输入支付密码");
			return;
		}

		new ActivityApplyTask(activity, (byte) 0).execute(activity.actId, payPassword);
	}
	
}
