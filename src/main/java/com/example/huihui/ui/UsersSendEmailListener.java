/*
 * Collects the ids of checked users into users.keyword and opens SendAllEmail with them as
 * memberIds. If no id qualifies, it shows "请选择用户" instead.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.adapter.MerchantEvaluateAdapter2;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class UsersSendEmailListener implements View.OnClickListener {
	UsersSendEmailListener(MyUsers myUsers) {
		users = myUsers;
	}

	final MyUsers users;

	public final void onClick(View view) {
		users.keyword = "";
		// Walks selectedIds and checkedStates by the same index, so checkedStates must be at least
		// as long; empty ids are skipped. Checked ids "7" and "9" give "7,9," with a trailing
		// comma.
		for (int i = 0; i < MerchantEvaluateAdapter2.selectedIds.size(); i++) {
			if (!MerchantEvaluateAdapter2.selectedIds.get(i).equals("") && MerchantEvaluateAdapter2.checkedStates.get(i).booleanValue()) {
				users.keyword = users.keyword + MerchantEvaluateAdapter2.selectedIds.get(i) + ",";
			}
		}
		if (users.keyword.equals("")) {
			users.showMessage("请选择用户");
		} else {
			NameValuePair format = new BasicNameValuePair("memberIds", users.keyword);
			ActivityLauncher.startWithParams(users.activity, SendAllEmail.class, new NameValuePair[]{format});
		}
	}
}
