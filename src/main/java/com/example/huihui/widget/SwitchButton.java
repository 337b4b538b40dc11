/*
 * Draws a toggle switch from bitmaps: a mask clips a sliding bottom image, and a frame and thumb
 * are drawn on top. A tap leads to performClick, which animates to the opposite state. A drag
 * moves the thumb between onPosition and offPosition and, on release, animates to the nearer end.
 * Each animation step advances animPosition, and reaching an end posts a SetCheckedRunnable with
 * the end state.
 */
package com.example.huihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.huihui.ui.R;

public class SwitchButton extends CheckBox {

	private Paint paint;
	/**
	 * Layer opacity used in onDraw: 255 when enabled, 127 when disabled.
	 */
	private int alpha;
	private final int enabledAlpha = 255;
	boolean animating;
	/**
	 * Thumb centre and speed in pixels per second while animating; a negative velocity moves
	 * toward onPosition.
	 */
	float animPosition;
	float animVelocity;
	private float dragStart;
	/**
	 * Own copy of the state; isChecked and setChecked use it instead of the CheckBox state.
	 */
	private boolean checked;
	/**
	 * Set while listeners run, so a setChecked from inside a listener updates the state without
	 * notifying again.
	 */
	private boolean notifying;

	private boolean dragTarget;
	private float downX;
	private float downY;
	private int touchSlop;

	private float pressedWidth;
	private float maskWidth;
	private float maskHeight;
	private float speedPx;
	private final float speedDp = 350;

	private float borderOffset;

	// 位图相关的属性
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;
	private Bitmap bottomBitmap;
	private Bitmap pressedBitmap;
	private Bitmap unpressedBitmap;
	private Bitmap thumbBitmap;

	private PorterDuffXfermode xferMode;
	private RectF maskRect;

	// 滑块初始坐标之左边
	float onPosition;
	// 滑块初始坐标之右边
	float offPosition;
	// 滑块相对于父容器的位置
	float thumbPosition;
	private final float marginDp = 15;
	float thumbX;

	private ViewParent parentView;

	private int pressTimeout;
	private PerformClickRunnable clickRunnable;

	private CompoundButton.OnCheckedChangeListener checkedListener;
	private CompoundButton.OnCheckedChangeListener secondaryCheckedListener;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attributes) {
		this(context, attributes, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attributes,
			int defaultStyle) {
		super(context, attributes, defaultStyle);

		alpha = enabledAlpha;

		checked = false;

		paint = new Paint();

		paint.setColor(0xFFFFFFFF);
		Resources res = context.getResources();

		pressTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// 设置位图
		bottomBitmap = BitmapFactory.decodeResource(res, R.drawable.bottom);
		pressedBitmap = BitmapFactory
				.decodeResource(res, R.drawable.btn_pressed);
		unpressedBitmap = BitmapFactory.decodeResource(res,
				R.drawable.btn_unpressed);
		frameBitmap = BitmapFactory.decodeResource(res, R.drawable.frame);
		maskBitmap = BitmapFactory.decodeResource(res, R.drawable.mask);

		thumbBitmap = unpressedBitmap;
		pressedWidth = pressedBitmap.getWidth();
		maskWidth = maskBitmap.getWidth();
		maskHeight = maskBitmap.getHeight();
		// Thumb positions are centre points: onPosition is half a thumb from the left edge and
		// offPosition half a thumb from the right, so a 100 px mask with a 40 px thumb gives 20
		// and 80.
		onPosition = pressedWidth / 2;
		offPosition = maskWidth - pressedWidth / 2;
		thumbPosition = checked ? onPosition : offPosition;
		thumbX = toThumbX(thumbPosition);
		// Rounds dp to pixels; at density 2.0, 350 dp per second gives 700 px per second.
		speedPx = (int) (speedDp * getResources().getDisplayMetrics().density + 0.5f);

		borderOffset = 0.5f;
		maskRect = new RectF(0, borderOffset, maskBitmap.getWidth(),
				borderOffset + maskBitmap.getHeight());

		xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

	}

	private float toThumbX(float position) {
		return position - pressedWidth / 2f;
	}

	/**
	 * Posts the final checked state after a short delay.
	 */
	private void scheduleAnimation(final boolean newChecked) {
		Runnable task;
		
		task = new SetCheckedRunnable(this, newChecked);
		postDelayed(task, 10L);
	}

	// 动画的一帧：按速度移动滑块，到达端点时停止并提交选中状态
	static void animationStep(SwitchButton button) {
		// Each step advances velocity times 16 ms, so 11.2 px at 700 px/s. Ends are clamped and
		// clear animating; reaching onPosition posts checked, reaching offPosition posts
		// unchecked.
		button.animPosition += button.animVelocity * 16.0F / 1000.0F;
		if (button.animPosition <= button.onPosition) {
			button.animating = false;
			button.animPosition = button.onPosition;
			button.scheduleAnimation(true);
		} else if (button.animPosition >= button.offPosition) {
			button.animating = false;
			button.animPosition = button.offPosition;
			button.scheduleAnimation(false);
		}
		button.thumbPosition = button.animPosition;
		button.thumbX = button.toThumbX(button.thumbPosition);
		button.invalidate();
	}

	private void animateTo(boolean newChecked) {
		this.animating = true;

		// Checking moves toward onPosition at the left, so the velocity is negative; unchecking
		// moves right.
		this.animVelocity = newChecked ? -this.speedPx : this.speedPx;
		this.animPosition = this.thumbPosition;
		RepeatRunnable repeatRunnable = new RepeatRunnable(this, (byte) 0);
		
		repeatRunnable.run();
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int alpha2 = alpha;
		// Drawing goes into an offscreen layer with the current alpha, so the disabled state dims
		// the whole switch at once.
		canvas.saveLayerAlpha(maskRect, alpha2, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(maskBitmap, 0f, borderOffset, paint);
		// SRC_IN keeps the bottom image only where the mask was drawn; the mode is cleared so the
		// frame and thumb draw normally.
		paint.setXfermode(xferMode);
		canvas.drawBitmap(bottomBitmap, thumbX, borderOffset, paint);
		paint.setXfermode(null);
		canvas.drawBitmap(frameBitmap, 0f, borderOffset, paint);
		canvas.drawBitmap(thumbBitmap, thumbX, borderOffset, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and always takes the mask size plus the half-pixel offset
		// above and below.
		setMeasuredDimension((int) maskWidth, (int) (maskHeight + 2 * borderOffset));
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {	
		
		int actionMasked;

		actionMasked = ev.getAction();

		float x = ev.getX();
		float y = ev.getY();

		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);

		switch (actionMasked) {

		case MotionEvent.ACTION_DOWN: {

			parentView = getParent();

			if (parentView != null) {
				parentView.requestDisallowInterceptTouchEvent(true);
			}

			downX = x;
			downY = y;
			thumbBitmap = pressedBitmap;

			// Drags are measured from the end matching the current state, not from where the
			// finger landed.
			dragStart = checked ? onPosition : offPosition;
			break;
		}

		case MotionEvent.ACTION_MOVE: {

			long eventTime = ev.getEventTime();
			long downTime = ev.getDownTime();

			// The thumb follows the finger and is clamped to the two ends; with ends 20 and 80 the
			// midpoint is 50, so a release at 60 marks a drag toward off.
			thumbPosition = dragStart + ev.getX() - downX;
			if (thumbPosition >= offPosition) {
				thumbPosition = offPosition;
			}
			if (thumbPosition <= onPosition) {
				thumbPosition = onPosition;
			}
			float midPoint = (offPosition - onPosition) / 2f + onPosition;

			dragTarget = thumbPosition > midPoint;
			thumbX = toThumbX(thumbPosition);

			break;
		}

		case MotionEvent.ACTION_UP: {

			thumbBitmap = unpressedBitmap;
			float eventTime = ev.getEventTime() - ev.getDownTime();
			boolean valid = (dy < touchSlop);
			// A short, still touch (under touch slop both ways and under tap timeout plus pressed
			// duration) counts as a click; anything else snaps to the nearer end.
			if ((dx < touchSlop) && valid && (eventTime < pressTimeout)) {

				if (clickRunnable == null) {
					clickRunnable = new PerformClickRunnable(this, (byte) 0);
				}

				if (!post(clickRunnable)) {

					performClick();
				}
			} else {

				// dragTarget true means nearer offPosition, so the target state is unchecked.
				animateTo(!this.dragTarget);
			}

			break;
		}

		}

		invalidate();

		return isEnabled();
	}

	@Override
	public boolean performClick() {
		animateTo(!isChecked());
		return true;
	}

	/**
	 * Changes the checked state of this button and moves the thumb to its
	 * ON or OFF position.
	 * 
	 * @param checked
	 *            true to check the button, false to uncheck it
	 */
	@Override
	public void setChecked(boolean checked) {
		boolean notchange;

		// notchange is true when the state actually differs; an equal value changes nothing and
		// fires no listener.
		notchange = this.checked != checked;
		if (notchange) {

			this.checked = checked;
			this.thumbPosition = checked ? this.onPosition : this.offPosition;
			this.thumbX = toThumbX(thumbPosition);
			invalidate();
			if (!notifying) {
				notifying = true;
				if (this.checkedListener != null) {
					this.checkedListener.onCheckedChanged(this, this.checked);
				}
				if (this.secondaryCheckedListener != null) {
					this.secondaryCheckedListener.onCheckedChanged(this,
							this.checked);
				}
				notifying = false;
			}
		}

	}

	@Override
	public void setEnabled(boolean enabled) {

		if (enabled) {
			this.alpha = 255;
		} else {
			this.alpha = 127;
		}

		super.setEnabled(enabled);

	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Kept in this class's own field, not passed to CheckBox, so the base class never calls
		// it.
		this.checkedListener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!this.checked);
	}

}
