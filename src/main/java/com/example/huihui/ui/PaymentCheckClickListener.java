package com.example.huihui.ui;

import android.view.View;

final class PaymentCheckClickListener implements View.OnClickListener {
	final PanicBuyGoodsDetail detail;
	
	PaymentCheckClickListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail){
		detail=paramPanicBuyGoodsDetail;
	};
	
	@Override
	public final void onClick(View paramView) {		
		new PaymentCheckTask(detail, (byte) 0).execute(new String[] { detail.merchantGoodsId });
	}
}
