/*
 * Callback passed with the QQ share request built in ShareRunnable; its completion, error and
 * cancel handlers all return without doing anything.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareListener implements IUiListener {
	final ShareRunnable run;
	
	ShareListener(ShareRunnable shareRunnable){
		run=shareRunnable;
	};
	@Override
	public final void onComplete(Object arg)
	{
		
	}
	@Override
	public final void onError(UiError arg0) {
		
	}
	@Override
	public final void onCancel() {
		
	}

}
