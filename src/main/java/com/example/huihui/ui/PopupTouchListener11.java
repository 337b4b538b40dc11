/*
 * Dismisses TelPopupWindow when a touch is released above the top of the popup's ll_popup panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class PopupTouchListener11 implements OnTouchListener
{
	PopupTouchListener11(TelPopupWindow popup)
	{
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// getTop is the panel's offset inside popupView; for example, with a top of 150, a release
		// at y 80 dismisses the popup.
		int height = popup.popupView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (y < height)
			{
				popup.dismiss();
			}
		}
		// Returns true for every event, so the popup view consumes all touches.
		return true;
	}
	
	final TelPopupWindow popup;
}
