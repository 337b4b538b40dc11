/*
 * Click handler that opens the city popup through showCityPopup, sized from searchLayout's width
 * and height as measured at the moment of the click.
 */
package com.example.huihui.ui;

import android.view.View;

final class MerchantSortClickListener implements View.OnClickListener {
	final MerchantActivity activity;

	MerchantSortClickListener(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 显示排序选择弹出界面
		activity.showCityPopup(activity.searchLayout.getWidth(),
				activity.searchLayout.getHeight());
	}
}
