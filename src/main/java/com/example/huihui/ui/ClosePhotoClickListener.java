/*
 * Close button handler that finishes the DynamicPhoto screen.
 */
package com.example.huihui.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class ClosePhotoClickListener implements OnClickListener
{
	ClosePhotoClickListener(DynamicPhoto photo)
	{
		this.photo = photo;
	}
	
	@Override
	public void onClick(View v)
	{
		photo.finish();
	}
	
	final DynamicPhoto photo;
}
