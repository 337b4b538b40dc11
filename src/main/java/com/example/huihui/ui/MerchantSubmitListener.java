/*
 * Opens MerchantBaseInfo from the merchant detail screen when clicked; no parameters are passed
 * with it.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/** 编辑：重走入驻资料的各步 */
final class MerchantSubmitListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	MerchantSubmitListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.start(activity.activity, MerchantBaseInfo.class);
	}
}
