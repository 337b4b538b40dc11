/*
 * GridView that measures itself tall enough to show every row, so it can sit inside another
 * scrolling container.
 */
package com.example.huihui.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Integer.MAX_VALUE >> 2 fits into the 30 size bits of a measure spec, whose top two bits hold
	 * the mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 以 AT_MOST 和一个很大的高度测量，使网格按内容完整展开，自身不再滚动
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
