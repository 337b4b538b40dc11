/*
 * Submit button handler that requires both the logo upload and the business licence upload before
 * it starts MerchantSubmitTask.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 完成入驻提交
 */
final class SubmitMerchantClickListener implements View.OnClickListener {
	final MerchantPicture picture;

	SubmitMerchantClickListener(MerchantPicture picture) {
		this.picture = picture;
	}

	@Override
	public final void onClick(View v) {
		// The logo is checked first, so each click shows at most one missing-item prompt.
		if (!picture.logoUploaded) {
			picture.showMessage("请上传商户Logo");
		} else if (!picture.businessUploaded) {
			picture.showMessage("请上传营业执照的照片");
		} else {
			new MerchantSubmitTask(picture, (byte) 0).execute("");
		}
	}
}
