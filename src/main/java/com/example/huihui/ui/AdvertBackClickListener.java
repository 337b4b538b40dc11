/*
 * Back button handler for AdvertActivity: it steps back through the web view's history while any
 * remains, and only when none is left does it hide the soft keyboard and close the activity.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AdvertBackClickListener implements View.OnClickListener {

	final AdvertActivity activity;
	
	AdvertBackClickListener(AdvertActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏键盘
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			activity.finish();
		}
	}

}
