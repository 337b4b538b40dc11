/*
 * Click handler that opens the category popup, sized from searchLayout's width and height as
 * measured at the moment of the click.
 */
package com.example.huihui.ui;

import android.view.View;

final class MerchantFilterClickListener implements View.OnClickListener {
	final MerchantActivity activity;

	MerchantFilterClickListener(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// 显示筛选弹出界面
		activity.showCategoryPopup(activity.searchLayout.getWidth(),
				activity.searchLayout.getHeight());
	}
}
