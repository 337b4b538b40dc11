/*
 * Updates the selected-count label whenever the adapter reports a new count, as "已选中" followed by
 * the count and "人".
 */
package com.example.huihui.ui;

import com.example.huihui.adapter.OnSelectedCountChangeListener;

final class UsersSelectionListener implements OnSelectedCountChangeListener {
	UsersSelectionListener(MyUsers myUsers) {
		users = myUsers;
	}

	final MyUsers users;

	@Override
	public final void onSelectedCountChanged(int count) {
		users.selectedCountText.setText("已选中" + count + "人");
	}
}
