package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {
	
	final PanicBuyGoodsDetail detail;
	
	DismissDialogListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail){
		detail=paramPanicBuyGoodsDetail;
	};
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

}
