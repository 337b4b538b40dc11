/*
 * Reads the name, sex and phone from InviteFirendActivity and checks them in that order, stopping
 * with a message at the first failure. If all pass, it runs InviteFriendTask with the three
 * values.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.InputValidator;

/**
 * 提交表单事件监听器
 */
final class InviteFriendSubmitListener implements View.OnClickListener {
	
	private final InviteFirendActivity activity;

	InviteFriendSubmitListener(InviteFirendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		String name = activity.nameEdit.getText().toString().trim();
		
		if (TextUtils.isEmpty(name)) {
			activity.showMessage("请输入姓名");
			return;
		}
		
		String sex = activity.sexEdit.getText().toString().trim();
		
		if (TextUtils.isEmpty(sex)) {
			activity.showMessage("请选择性别");
			return;
		}
		
		// The gender dialog fills in 男 or 女, which are sent as Male or Female. Any other text is
		// sent unchanged.
		if ("男".equals(sex)) {
			sex = "Male";
		} else if ("女".equals(sex)) {
			sex = "Female";
		}
		
		String phone = activity.phoneEdit.getText().toString().trim();
		
		if (TextUtils.isEmpty(phone)) {
			activity.showMessage("请输入电话号码");
			return;
		}
		
		// Emptiness is tested first, so a blank field gets its own message before
		// InputValidator.isMobile checks the format.
		if (!InputValidator.isMobile(phone)) {
			activity.showMessage("请输入正确的手机号码");
			return;
		}
		
		new InviteFriendTask(activity).execute(name, sex, phone);
	}
	
}
