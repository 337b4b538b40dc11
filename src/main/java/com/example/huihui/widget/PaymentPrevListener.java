/*
 * Steps the payment fragment back one record by lowering its index and redrawing; showRecord hides
 * this button at index 0.
 */
package com.example.huihui.widget;

import android.view.View;

final class PaymentPrevListener implements View.OnClickListener {
	final PaymentFragment fragment;
	
	PaymentPrevListener(PaymentFragment owner) {
		fragment = owner;
	}
	
	@Override
	public final void onClick(View view) {
		
		PaymentFragment paymentFragment = this.fragment;
		
		paymentFragment.index = (-1 + paymentFragment.index);
		fragment.showRecord();
	}
}
