package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class GetTokenClickListener implements View.OnClickListener {
	
	final PanicBuyGoodsDetail detail;
	
	GetTokenClickListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail){
		detail=paramPanicBuyGoodsDetail;
	};
	
	@Override
	public final void onClick(View paramView) {		
		ActivityLauncher.start(detail.activity, GetToken.class);
	}
}
