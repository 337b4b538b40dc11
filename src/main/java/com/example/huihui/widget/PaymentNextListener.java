/*
 * Moves the payment fragment one record forward by raising its index, then redraws; showRecord
 * hides this button at the last record.
 */
package com.example.huihui.widget;

import android.view.View;

final class PaymentNextListener implements View.OnClickListener {
	final PaymentFragment fragment;
	
	PaymentNextListener(PaymentFragment paymentFragment) {
		fragment = paymentFragment;
	}
	
	@Override
	public final void onClick(View view) {
		
		PaymentFragment paymentFragment = this.fragment;
		
		paymentFragment.index = (1 + paymentFragment.index);
		
		fragment.showRecord();
		
	}
}
