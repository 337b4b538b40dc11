/*
 * Touch listener for the share popup that closes it when a finger lifts above the top of the
 * ll_popup panel; every touch is consumed by returning true.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击弹出窗口外部的监听器
 */
final class OutsideTouchListener5 implements View.OnTouchListener {
    
	final ShareMenuPopup popup;
	
	OutsideTouchListener5(final ShareMenuPopup popup) {
		this.popup = popup;
	}
	
	/**
	 * 如果点击的不是弹出窗口区域，则关闭弹出窗口
	 */
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
        final int top = popup.contentView.findViewById(R.id.ll_popup).getTop();
        final int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
        	popup.dismiss();
        }
        return true;
	}
}
