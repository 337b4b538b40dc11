/*
 * Opens the share menu: each click builds a new SharePopupWindow5, stores it in the activity's
 * shareDialog and shows it centred over the view with ID main.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class ShareMenuClickListener implements View.OnClickListener {

	final AdvertActivity activity;
	
	ShareMenuClickListener(final AdvertActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 显示菜单
		activity.shareDialog = new SharePopupWindow5(activity, activity.activity);
		// 显示窗口
		activity.shareDialog.showAtLocation((View) activity.findViewById(R.id.main),
				Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

}
