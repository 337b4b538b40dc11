/*
 * A ViewPager that stops its parent from taking over a mostly sideways drag, so the pager can sit
 * inside a list header or a scrolling view.
 */
package com.example.huihui.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在列表头部或滚动视图里的图片翻页：手指在上面时，父视图不抢横向滑动
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float downX, downY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The down point is the reference for every later event of the same gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(event);
	}
}
