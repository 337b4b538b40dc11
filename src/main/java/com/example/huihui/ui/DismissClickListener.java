/*
 * Acts both as a view click listener that closes a SharePopup and as a dialog button listener that
 * closes the dialog it is handed. Each constructor sets one of the two fields and leaves the other
 * null.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * 关闭分享弹出窗体的点击事件处理
 * 
 */
final class DismissClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final SharePopup popup;
	
	final PublishedActivity activity;
	
	DismissClickListener(SharePopup sharePopup){
		popup = sharePopup;
		activity = null;
	}
	
	DismissClickListener(final PublishedActivity activity) {
		this.activity = activity;
		popup = null;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
