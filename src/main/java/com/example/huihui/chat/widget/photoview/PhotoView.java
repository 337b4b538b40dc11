/*
 * An ImageView for full-size pictures that passes touches to a GestureDetector. A double tap
 * switches between fit-centre and twice the current size around the tap point. Single taps and
 * long presses become the view's own click and long click. zoomed is the only state, and only
 * toggleZoom changes it.
 */
package com.example.huihui.chat.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 看大图用的图片控件：双击在原大小和两倍之间切换，单击、长按交给外面的监听
 */
public class PhotoView extends ImageView {
	private final GestureDetector detector;
	private boolean zoomed;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down keeps the detector receiving the rest of the gesture;
				// without it, taps and double taps would not be recognised.
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				toggleZoom(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Waiting for a confirmed single tap keeps the first tap of a double tap from also
				// firing the click listener.
				return performClick();
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}
		});
	}

	private void toggleZoom(float x, float y) {
		zoomed = !zoomed;
		if (zoomed) {
			// Starts from the current fit matrix, so a tap at (300, 400) scales the shown picture
			// 2x while that point stays in place.
			Matrix matrix = new Matrix(getImageMatrix());
			matrix.postScale(2f, 2f, x, y);
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(matrix);
		} else {
			// FIT_CENTER recomputes the matrix itself, so no saved matrix is needed to undo the
			// zoom.
			setScaleType(ScaleType.FIT_CENTER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Falls back to ImageView's own handling only when the detector did not consume the event.
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
