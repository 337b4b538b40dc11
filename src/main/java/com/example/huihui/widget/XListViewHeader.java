/*
 * List header whose visible height is set by the caller and whose arrow, hint and progress bar
 * follow a three-value state. setState swaps the indicators and plays a rotation only on the
 * normal-to-ready and ready-to-normal transitions. It remembers the last state so that repeated
 * values are ignored. The inner container starts at height 0 and is bottom-aligned, so growing it
 * reveals the content from the bottom edge.
 */
package com.example.huihui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.huihui.ui.R;

public final class XListViewHeader extends LinearLayout {
	/**
	 * Starts at 0, so a first setState(0) returns early without touching the views.
	 */
	private int state = 0;
	private final int rotateDuration = 180;
	private ImageView arrow;
	private TextView hintView;
	private ProgressBar progressBar;

	private Animation rotateUp;
	private Animation rotateDown;

	public XListViewHeader(Context context) {
		super(context);

		initView(context);
	}

	public int getVisibleHeight() {
		// Reports the laid-out height, which can lag behind a just-set setVisibleHeight until the
		// next layout pass.
		return this.container.getHeight();
	}

	/**
	 * @param state
	 *            0 = normal, 1 = ready, 2 = loading
	 */
	public void setState(int state) {
		if (state == this.state) {
			return;
		}
		if (state == 2) {
			this.arrow.clearAnimation();
			this.arrow.setVisibility(View.INVISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
		} else {
			this.arrow.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			if (this.state == 1) {
				// Rotating from -180 back to 0 undoes the upward turn that setFillAfter kept in
				// place.
				this.arrow.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				this.arrow.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				this.arrow.clearAnimation();
				this.arrow.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		this.state = state;
	}

	/**
	 * 设置界面显示
	 * 
	 * @param height
	 */
	public void setVisibleHeight(int height) {
		// Negative heights clamp to 0; for example, -15 collapses the header fully instead of
		// failing.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	private LinearLayout container;

	private void initView(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		this.container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		// These lookups search this view's children, so they only find the views because addView
		// ran first.
		this.arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
		this.hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		this.progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Pivot type 1 with 0.5 centres the 180-millisecond turn on the arrow itself, and
		// setFillAfter keeps the end angle after it finishes.
		this.rotateUp = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
		this.rotateUp.setDuration(this.rotateDuration);
		this.rotateUp.setFillAfter(true);

		this.rotateDown = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		this.rotateDown.setDuration(this.rotateDuration);
		this.rotateDown.setFillAfter(true);
	}
}
