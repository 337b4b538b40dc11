/*
 * Confirm-button handler for a dial prompt: it closes the dialog, starts a call to the stored
 * number and applies the slide-in transition.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPhoneConfirmListener implements DialogInterface.OnClickListener {
	
	private final String phone;
	final PanicBuyGoodsDetail detail;
	
	DialPhoneConfirmListener(PanicBuyGoodsDetail goodsDetail, String number){
		detail=goodsDetail;
		phone=number;
	};
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        // The CALL action places the call directly rather than opening the dialer, which requires
        // the call-phone permission.
        detail.activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone)));
        detail.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);		
	}
}
