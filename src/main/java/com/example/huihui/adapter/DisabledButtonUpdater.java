/*
 * Countdown callback: when the countdown finishes, it turns a panic-buying row's buy button gray
 * and disables it. It reaches resources through the activity of the binder passed to its
 * constructor, whose type is the adapter package's own CountdownListener.
 */
package com.example.huihui.adapter;

import com.example.huihui.ui.R;
import com.example.huihui.util.CountdownListener;

final class DisabledButtonUpdater implements CountdownListener {
	final com.example.huihui.adapter.CountdownListener owner;
	private final PanicBuyingViewHolder holder;

	DisabledButtonUpdater(com.example.huihui.adapter.CountdownListener binder,
			PanicBuyingViewHolder viewHolder) {
		this.owner = binder;
		this.holder = viewHolder;
	}

	@Override
	public final void onFinish() {
		this.holder.buyButton.setBackgroundDrawable(
				this.owner.owner.activity.getResources().getDrawable(R.drawable.button_gray));
		this.holder.buyButton.setEnabled(false);
	}
}
