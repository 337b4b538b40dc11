/*
 * Click handler that starts a fresh ModelListLoader for MerchantDetailActivity on every tap, with
 * byte argument 0 and a single empty-string parameter.
 */
package com.example.huihui.ui;

import android.view.View;

final class ProfileLoadClickListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	ProfileLoadClickListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	    ModelListLoader task = new ModelListLoader(activity, (byte) 0);
	    task.execute(new String[] { "" });
	}
}
