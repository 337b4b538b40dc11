/*
 * Callback object for the share started by QZoneShareRunnable; all three handlers, cancel,
 * complete and error, have empty bodies.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QZoneShareListener implements IUiListener {

	final QZoneShareRunnable owner;
	
	QZoneShareListener(QZoneShareRunnable owner) {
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
