/*
 * Plays the swap animation on the search screen's middle image, then swaps the departure and
 * arrival cities half a second later through PlaneCitySwapRunnable.
 */
package com.example.huihui.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.example.huihui.R;

final class PlaneCitySwapListener implements View.OnClickListener {
	final ActivityPlaneSearch activity;

	PlaneCitySwapListener(ActivityPlaneSearch activityPlaneSearch) {
		activity = activityPlaneSearch;
	}


	public final void onClick(View v) {
		// 中间图片的动画
		if (activity.animation != null && activity.animation.isRunning()) {
			// The running animation is stopped first because the background is about to be
			// replaced with a new drawable.
			activity.animation.stop();
		}
		activity.changeImage.setBackgroundResource(R.drawable.change_city);
		// This cast requires change_city to be an animation drawable.
		activity.animation = (AnimationDrawable) activity.changeImage
				.getBackground();
		// Each click schedules its own swap, so two clicks within 500 ms swap twice and put the
		// cities back in their original order.
		activity.animation.start();

		// 交换出发地点和到达地点
		new Handler().postDelayed(new PlaneCitySwapRunnable(this), 500);

	}
}
