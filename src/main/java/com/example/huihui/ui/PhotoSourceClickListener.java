/*
 * Handles the photo source dialog by closing it, then starting the camera for choice 0 or the
 * album for choice 1; other choices only close it.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class PhotoSourceClickListener implements DialogInterface.OnClickListener {
	
	final PublishedActivity activity;
	
	PhotoSourceClickListener(final PublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int pos) {
		dialog.dismiss();
		switch (pos) {
			case 0: // 拍照
				activity.startCamera();
				break;
			case 1: // 相册
				activity.startAlbum();
				break;
		}
	}

}
