/*
 * Returns to MainActivity from any BaseActivity when clicked.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

final class HomeClickListener implements View.OnClickListener {
	final BaseActivity activity;

	HomeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, activities stacked above an existing MainActivity in the
		// task are finished instead of being left behind it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
