/*
 * Starts a fresh NoPaymentLoadTask for the owning fragment on every click of the button it is
 * attached to.
 */
package com.example.huihui.widget;

import android.view.View;

final class NoPaymentRefreshListener implements View.OnClickListener {
	final NoPaymentFragment fragment;
	
	NoPaymentRefreshListener(NoPaymentFragment noPaymentFragment) {
		fragment = noPaymentFragment;
	}
	
	@Override
	public final void onClick(View view) {
		new NoPaymentLoadTask(fragment, (byte)0).execute(new String[] {""});
	}
}
