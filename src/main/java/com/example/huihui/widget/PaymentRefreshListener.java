/*
 * On each click starts a new PaymentRecordTask for the owning fragment, the same call that
 * refreshRecords makes.
 */
package com.example.huihui.widget;

import android.view.View;

final class PaymentRefreshListener implements View.OnClickListener {
	final PaymentFragment fragment;
	
	PaymentRefreshListener(PaymentFragment paymentFragment) {
		fragment = paymentFragment;
	}
	
	@Override
	public final void onClick(View view) {
		new PaymentRecordTask(fragment, (byte)0).execute(new String[] {""});
		
	}
}
