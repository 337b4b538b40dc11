/*
 * Lets the user drag the parent view to the right to dismiss it; the layout scrolls its parent,
 * not its own children. A mostly horizontal drag is intercepted, the parent follows the finger,
 * and on release it animates either off to the right or back to rest. computeScroll steps the
 * Scroller and, when a dismiss ends, calls the registered callback or, with none set, springs
 * back.
 */
package com.example.huihui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SildingFinishLayout extends RelativeLayout {
	private ViewGroup contentView;
	private Scroller scroller;
	private SlideFinishCallback finishListener;

	private int downX;
	private int downY;
	private int touchSlop;
	private int lastX;

	private int contentWidth;

	private boolean isFinishing;
	private boolean isDragging;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished()) {
				if (isFinishing) {
					if (finishListener != null) {
						finishListener.onSlideFinished();
					} else {
						scrollBack();
						isFinishing = false;
					}

				}
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
			lastX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getRawX();
			int deltaX = moveX - downX;
			int moveY = (int) ev.getRawY();
			int deltaY = moveY - downY;
			// Intercept only when horizontal travel passes the touch slop while vertical travel
			// stays under it, leaving vertical gestures to children.
			if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < touchSlop) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// The cast throws ClassCastException if the parent is not a ViewGroup.
			contentView = (ViewGroup) getParent();
			contentWidth = getWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getRawX();
			// Step since the previous move, with the sign reversed: a finger moving right 20 px
			// gives -20, and scrollBy(-20) shifts the content right.
			int deltaX = lastX - moveX;

			lastX = moveX;

			int currentY = (int) event.getRawY();
			if (Math.abs(moveX - downX) > touchSlop
					&& Math.abs(currentY - downY) < touchSlop) {
				isDragging = true;
			}
			if (moveX - downX >= 0 && isDragging) {
				contentView.scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			isDragging = false;
			// Dismiss when the content was pulled right by half its width or more: a width of 1080
			// needs getScrollX() of -540 or less.
			if (contentView.getScrollX() <= -contentWidth / 2) {
				isFinishing = true;
				scrollRight();
			}else{
				scrollBack();
				isFinishing = false;
			}
			break;
		default:
			break;
		}

		return true;
	}

	private void scrollRight() {
		// Stops one pixel short of a full width: from scrollX -600 with width 1080, delta is 480,
		// dx is -479, the end is -1079, and the animation lasts 480 ms.
		final int delta = (contentWidth + contentView.getScrollX());
		scroller.startScroll(contentView.getScrollX(), 0, -delta + 1, 0,
				Math.abs(delta));
		postInvalidate();
	}

	private void scrollBack() {
		scroller.startScroll(contentView.getScrollX(), 0,
				-contentView.getScrollX(), 0, Math.abs(contentView.getScrollX()));
		postInvalidate();
	}

	public final void setOnSlidingFinishListener(SlideFinishCallback listener) {
		finishListener = listener;
	}

}
