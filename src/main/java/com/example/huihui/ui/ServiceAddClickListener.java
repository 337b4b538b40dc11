/*
 * Save button of MyCustomServiceAdd: in mode "0" it requires a non-blank member phone before
 * commit, and any other mode commits without checking.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class ServiceAddClickListener implements View.OnClickListener {
	final MyCustomServiceAdd service;

	ServiceAddClickListener(MyCustomServiceAdd myCustomServiceAdd) {
		service = myCustomServiceAdd;
	}

	@Override
	public final void onClick(View v) {
		if (service.mode.equals("0")) {// 新增时须填写会员手机号
			String memberPhone = service.phoneEdit.getText().toString().trim();
			// Because of the trim, an entry of spaces only counts as empty.
			if (TextUtils.isEmpty(memberPhone)) {
				service.showMessage("请填写会员手机号");
				return;
			}
			service.commit();
		} else {
			service.commit();
		}
	}
}
