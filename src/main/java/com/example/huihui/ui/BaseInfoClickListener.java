/*
 * Click handler that opens the MerchantBaseInfo form through ActivityLauncher, using the activity
 * context held by the owning MerchantRecordActivity.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * 填写商户基本信息
 */
final class BaseInfoClickListener implements View.OnClickListener {
	final MerchantRecordActivity activity;

	BaseInfoClickListener(MerchantRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.start(activity.activity, MerchantBaseInfo.class);
	}
}
