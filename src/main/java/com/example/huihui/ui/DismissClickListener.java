package com.example.huihui.ui;

import android.view.View;

/**
 * 关闭分享弹出窗体的点击事件处理
 * 
 */
final class DismissClickListener implements View.OnClickListener {
	final SharePopup popup;
	DismissClickListener(SharePopup sharePopup){
		popup = sharePopup;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
