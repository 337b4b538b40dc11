/*
 * Handles the offline goods button: it opens MyCloudMenuList from the share activity behind the
 * popup, then dismisses the popup.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class PopupOfflineGoodsListener implements View.OnClickListener {

	PopupOfflineGoodsListener(ItemPopupWindow itemPopupWindow) {
		popup = itemPopupWindow;
	}

	public final void onClick(View view) {
		ActivityLauncher.start(popup.activity.activity, MyCloudMenuList.class);
		popup.dismiss();
	}

	final ItemPopupWindow popup;
}
