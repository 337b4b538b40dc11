/*
 * Dismisses the photo popup when a touch lifts above the ll_popup panel, for example at y 300 with
 * the panel top at 600. Every touch is consumed.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener6
      implements android.view.View.OnTouchListener
{

	public final boolean onTouch(View v, MotionEvent event)
	{
		int height = popup.popupView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP && y < height)
		{
         popup.dismiss();
		}
		return true;
	}

	OutsideTouchListener6(PhotoPopupWindow2 photopopupwindow)
	{
		popup = photopopupwindow;
	}

	final PhotoPopupWindow2 popup;
}
