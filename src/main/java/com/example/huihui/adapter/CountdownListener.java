/*
 * Fires when a row's start countdown ends. It turns the buy button blue and enabled, swaps the
 * start clock for the end clock, and starts the end clock from the stored endTime.
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.R;

final class CountdownListener implements com.example.huihui.util.CountdownListener {
	
	final PanicBuyingGoodsAdapter owner;
	
	private final PanicBuyingViewHolder holder;
	/**
	 * endTime comes from getView. For a sale that has not opened yet, it is the sale length: a
	 * start 5 minutes and an end 30 minutes after now give 1800000 - 300000 = 1500000 ms.
	 */
	private final long endTime;
	CountdownListener(PanicBuyingGoodsAdapter owner, PanicBuyingViewHolder holder, long endTime){
		this.owner = owner;
		this.holder = holder;
		this.endTime = endTime;
	}
	
	@Override
	public final void onFinish() {
		//开始时间到，按钮显示蓝色
		holder.buyButton.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.blue_btn));
		holder.buyButton.setEnabled(true);
		holder.startClock.setVisibility(View.GONE);
		holder.endClock.setVisibility(View.VISIBLE);
		holder.endClock.setEndMillis(endTime); //设置结束时间
		holder.endClock.setListener(new DisabledButtonUpdater(this ,holder)); //结束时间到，更新时间
	}
}
