/*
 * Buy-button handler that starts a new PaymentCheckTask for detail.merchantGoodsId on each click,
 * since an AsyncTask instance runs only once.
 */
package com.example.huihui.ui;

import android.view.View;

final class PaymentCheckClickListener implements View.OnClickListener {
	final PanicBuyGoodsDetail detail;
	
	PaymentCheckClickListener(PanicBuyGoodsDetail goodsDetail){
		detail=goodsDetail;
	};
	
	@Override
	public final void onClick(View view) {		
		new PaymentCheckTask(detail, (byte) 0).execute(new String[] { detail.merchantGoodsId });
	}
}
