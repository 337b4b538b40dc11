/*
 * Sets statusFlag to 104, then loads the merchant's shop list, or prompts for a merchant when
 * merchantId is null or empty; the flag is set in both cases.
 */
package com.example.huihui.ui;

import android.view.View;

final class ServiceBrandClickListener implements View.OnClickListener {
	final ServiceBaseInfo base;

	ServiceBrandClickListener(ServiceBaseInfo baseinfo) {
		this.base = baseinfo;
	}

	@Override
	public void onClick(View v) {
		// requires a merchant to be selected first
		base.statusFlag = 104;
		if(base.merchantId != null && !base.merchantId.equals("")){
			new LoadMerchantShopDrpTask(base).execute("");
		}else{
			base.showMessage("请先选择所属商户");
		}

	}
}
