/*
 * Click handler that opens the GetToken screen from the panic-buy detail activity through
 * ActivityLauncher, with no extra parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class GetTokenClickListener implements View.OnClickListener {
	
	final PanicBuyGoodsDetail detail;
	
	GetTokenClickListener(PanicBuyGoodsDetail goodsDetail){
		detail=goodsDetail;
	};
	
	@Override
	public final void onClick(View v) {		
		ActivityLauncher.start(detail.activity, GetToken.class);
	}
}
