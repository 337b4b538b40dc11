/*
 * Dialog button handler whose only action is closing the dialog that was clicked, leaving the
 * activity as it is.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {
	
	final PanicBuyGoodsDetail detail;
	
	DismissDialogListener(PanicBuyGoodsDetail goodsDetail){
		detail=goodsDetail;
	};
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
