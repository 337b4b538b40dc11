package com.example.huihui.ui;

import android.view.View;

final class SharePopupClickListener implements View.OnClickListener {
	final PanicBuyGoodsDetail detail;
	
	SharePopupClickListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail){
		detail=paramPanicBuyGoodsDetail;
	};
	
	@Override
	public final void onClick(View paramView) {
		detail.payHelper = new SharePopupWindow(detail, detail.activity);
        detail.payHelper.showAtLocation((View) detail.findViewById(R.id.main), 17, 0, 0);
	}
}
