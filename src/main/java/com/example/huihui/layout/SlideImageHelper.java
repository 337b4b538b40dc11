/*
 * Builds page-indicator dots and wraps views for a slideshow, creating all views with one
 * Activity. setDotCount must run before createDot, because createDot stores each dot into the
 * array that setDotCount sizes.
 */
package com.example.huihui.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.huihui.ui.R;

import java.util.ArrayList;

public final class SlideImageHelper {
	private ArrayList<ImageView> dots = null;
	private Activity activity = null;
	private ImageView[] dotArray = null;
	private ImageView currentDot = null;
	private int currentIndex = 0;

	private String tag = "SlideImageLayout";

	public SlideImageHelper(Activity activity) {
		this.activity = activity;
		dots = new ArrayList<ImageView>();
	}

	public final View wrapView(View view) {
		LinearLayout linearLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,
				10, 1);
		linearLayout.setPadding(10, 0, 10, 0);
		linearLayout.addView(view, params);
		return linearLayout;
	}

	public final void setDotCount(int count) {
		dotArray = new ImageView[count];
	}

	public final ImageView createDot(int index) {
		currentDot = new ImageView(activity);
		currentDot.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
		currentDot.setScaleType(ImageView.ScaleType.FIT_XY);
		// An index outside 0..count-1 throws ArrayIndexOutOfBoundsException; calling again with
		// the same index replaces the stored dot.
		dotArray[index] = currentDot;
		// The first dot starts with the blue background and every other dot with white.
		if (index == 0) {
			dotArray[index].setBackgroundResource(R.drawable.blue);
		} else {
			dotArray[index].setBackgroundResource(R.drawable.white);
		}
		return dotArray[index];
	}
	public final void setCurrentIndex(int index){
		currentIndex = index;
	}
}
