/*
 * Share button handler that builds a new SharePopupWindow on every click, keeps it in
 * detail.payHelper and shows it centred over the activity's main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class SharePopupClickListener implements View.OnClickListener {
	final PanicBuyGoodsDetail detail;
	
	SharePopupClickListener(PanicBuyGoodsDetail goodsDetail){
		detail=goodsDetail;
	};
	
	@Override
	public final void onClick(View v) {
		detail.payHelper = new SharePopupWindow(detail, detail.activity);
        detail.payHelper.showAtLocation((View) detail.findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}
}
