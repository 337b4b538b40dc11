/*
 * Click handler that opens the sort popup through showSortPopup, passing only searchLayout's width
 * at the moment of the click.
 */
package com.example.huihui.ui;

import android.view.View;

final class MerchantWidthClickListener implements View.OnClickListener {
	final MerchantActivity activity;

	MerchantWidthClickListener(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// 显示弹出界面
		activity.showSortPopup(activity.searchLayout.getWidth());
	}
}
