/*
 * Click handler that opens the ShopCar screen, using getParent() of the MeActivity's activity
 * field as the launching context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class ShopCarClickListener2 implements View.OnClickListener {
	final MeActivity activity;

	ShopCarClickListener2(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 购物车
		ActivityLauncher.start(activity.activity.getParent(), ShopCar.class);
	}
}
