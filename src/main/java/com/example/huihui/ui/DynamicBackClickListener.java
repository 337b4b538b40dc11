/*
 * Back-button handler for the MyDynamic screen: it hides the soft keyboard, finishes the screen
 * with a slide-out-right animation, and reloads the friend dynamic feed.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class DynamicBackClickListener implements View.OnClickListener {
	final MyDynamic dynamic;

	DynamicBackClickListener(MyDynamic myDynamic) {
		dynamic = myDynamic;
	}

	@Override
	public final void onClick(View v) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) dynamic
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		dynamic.finish();
		dynamic.overridePendingTransition(0, R.anim.base_slide_right_out);
		// The page index is set back to 1 before loadDynamics runs, so the reload starts from the
		// first page.
		dynamic.friendDynamicData.pageIndex = 1;
		dynamic.friendDynamicData.loadDynamics();
	}
}
