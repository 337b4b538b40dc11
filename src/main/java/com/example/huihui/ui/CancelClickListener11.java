/*
 * Cancel button of TelPopupWindow: it closes the popup without placing a call.
 */
package com.example.huihui.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener11 implements OnClickListener
{
	CancelClickListener11(TelPopupWindow popup)
	{
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v)
	{
		popup.dismiss();
	}
	
	final TelPopupWindow popup;
}
