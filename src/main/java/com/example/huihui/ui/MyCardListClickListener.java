/*
 * Click handler that opens the MyCardList screen, using getParent() of the MeActivity's activity
 * field as the launching context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class MyCardListClickListener implements View.OnClickListener {
	final MeActivity activity;

	MyCardListClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 充值卡列表
		ActivityLauncher.start(activity.activity.getParent(), MyCardList.class);
	}
}
