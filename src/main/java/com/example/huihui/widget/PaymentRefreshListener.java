package com.example.huihui.widget;

import android.view.View;

final class PaymentRefreshListener implements View.OnClickListener {
	final PaymentFragment fragment;
	
	PaymentRefreshListener(PaymentFragment paramPaymentFragment) {
		fragment = paramPaymentFragment;
	}
	
	@Override
	public final void onClick(View view) {
		new PaymentRecordTask(fragment, (byte)0).execute(new String[] {""});
		
	}
}
