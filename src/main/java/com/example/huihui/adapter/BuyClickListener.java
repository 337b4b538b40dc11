package com.example.huihui.adapter;

import android.view.View;

final class BuyClickListener implements View.OnClickListener {

	final PanicBuyingGoodsAdapter owner;

	BuyClickListener(PanicBuyingGoodsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Sends owner.panicBuyGoodId as read at click time, the last bound row's ID.
		new PaymentCheckTask(owner).execute(new String[]{owner.panicBuyGoodId});
	}
}
