/*
 * Cancel button handler for the photo popup; it only dismisses the popup and makes no call into
 * FriendDynamic.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener12
      implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
      popup.dismiss();
	}

	CancelClickListener12(PhotoPopupWindow2 photopopupwindow)
	{
		popup = photopopupwindow;
	}

	final PhotoPopupWindow2 popup;
}
