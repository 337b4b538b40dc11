package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPhoneConfirmListener implements DialogInterface.OnClickListener {
	
	private final String phone;
	final PanicBuyGoodsDetail detail;
	
	DialPhoneConfirmListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail, String paramString){
		detail=paramPanicBuyGoodsDetail;
		phone=paramString;
	};
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
        Uri localUri = Uri.parse("tel:" + phone);
        Intent localIntent = new Intent("android.intent.action.CALL", localUri);
        detail.activity.startActivity(localIntent);
        detail.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);		
	}
}
