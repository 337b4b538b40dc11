/*
 * Click handler that opens the MerchantAgreement screen through ActivityLauncher, using the
 * activity context held by the owning MerchantRecordActivity.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * 显示合作协议界面
 */
final class AgreementClickListener implements View.OnClickListener {
	final MerchantRecordActivity activity;

	AgreementClickListener(MerchantRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.start(activity.activity, MerchantAgreement.class);
	}
}
