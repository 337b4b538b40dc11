/*
 * Camera button handler for the photo popup: asks the owning FriendDynamic to take a photo, then
 * closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class CameraClickListener4
      implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
		popup.friendDynamic.takePhoto();
      popup.dismiss();
	}

	CameraClickListener4(PhotoPopupWindow2 photopopupwindow)
	{
		popup = photopopupwindow;
	}

	final PhotoPopupWindow2 popup;
}
