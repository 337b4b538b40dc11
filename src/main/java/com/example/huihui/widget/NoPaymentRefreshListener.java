package com.example.huihui.widget;

import android.view.View;

final class NoPaymentRefreshListener implements View.OnClickListener {
	final NoPaymentFragment fragment;
	
	NoPaymentRefreshListener(NoPaymentFragment paramNoPaymentFragment) {
		fragment = paramNoPaymentFragment;
	}
	
	@Override
	public final void onClick(View view) {
		NoPaymentLoadTask noPaymentLoadTask = new NoPaymentLoadTask(fragment, (byte)0);

		noPaymentLoadTask.execute(new String[] {""});
	}
}
