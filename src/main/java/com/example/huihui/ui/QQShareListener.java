/*
 * Callback object for a QQ share started by QQShareRunnable; its cancel, complete and error
 * handlers all have empty bodies, so every outcome is ignored.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QQShareListener implements IUiListener {

	final QQShareRunnable owner;
	
	QQShareListener(QQShareRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object response) {

	}

	@Override
	public void onError(UiError error) {

	}

}
