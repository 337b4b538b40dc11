/*
 * Gallery button handler for the photo popup: calls choosePhoto on the owning FriendDynamic, then
 * dismisses the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class PhotoClickListener4
      implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
		popup.friendDynamic.choosePhoto();
      popup.dismiss();
	}

	PhotoClickListener4(PhotoPopupWindow2 photopopupwindow)
	{
		popup = photopopupwindow;
	}

	final PhotoPopupWindow2 popup;
}
