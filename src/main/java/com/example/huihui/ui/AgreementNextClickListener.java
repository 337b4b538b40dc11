/*
 * Moves from the agreement page to the merchant base-info form only once the agreement checkbox is
 * ticked. Otherwise it shows a prompt to read and accept the agreement.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class AgreementNextClickListener implements View.OnClickListener {
	/**
	 * Initialize parent activity
	 * 
	 * @param merchantAgreementActivity
	 */
	AgreementNextClickListener(MerchantAgreement merchantAgreementActivity) {
		this.agreementActivity = merchantAgreementActivity;
	}

	/** parent activity */
	final MerchantAgreement agreementActivity;

	@Override
	public final void onClick(View v) {
		if (!agreementActivity.agreeCheckBox.isChecked()) {
			agreementActivity.showMessage("请先阅读协议并选择同意本协议");
		} else {
			ActivityLauncher.start(agreementActivity.agreementActivity, MerchantBaseInfo.class);
		}
	}
}
