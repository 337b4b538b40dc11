/*
 * A view that stretches one Drawable over its whole area and draws a white frame for a centred
 * crop box. setDrawable stores the picture and box size, then redraws. onDraw and getCroppedImage
 * both use cropRect, so the frame on screen marks exactly the area returned.
 */
package com.example.huihui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪图片：图片铺满控件，中间的裁剪框标出要保留的部分
 */
public class CropImageView extends View {
	private final Paint framePaint = new Paint();
	private Drawable drawable;
	private int cropWidth;
	private int cropHeight;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(3);
	}

	/** 设置要裁剪的图片和裁剪框的大小 */
	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		invalidate();
	}

	/**
	 * Centres the box and clamps it to the view: on a 1080 x 1920 view a 600 x 600 box gives (240,
	 * 660)-(840, 1260), and a box 1200 wide becomes 1080 wide at left 0.
	 */
	private Rect cropRect() {
		int w = Math.min(cropWidth, getWidth());
		int h = Math.min(cropHeight, getHeight());
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null) {
			return;
		}
		// Bounds are set on every draw because the view size can change after setDrawable; the
		// picture is stretched to fill the view rather than kept at its aspect ratio.
		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(canvas);
		canvas.drawRect(cropRect(), framePaint);
	}

	/** 裁剪框内的图片；没有图片或控件还没有大小时为 null */
	public Bitmap getCroppedImage() {
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		// Renders the picture at view size again so the cut matches what is on screen; the result
		// has the box's clamped size.
		Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(new Canvas(whole));
		Rect rect = cropRect();
		return Bitmap.createBitmap(whole, rect.left, rect.top, rect.width(), rect.height());
	}
}
