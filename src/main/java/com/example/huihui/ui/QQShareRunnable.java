/*
 * Runnable holding a prepared share bundle; when run it calls the activity's qqShare.a with the
 * activity context, that bundle and a new QQShareListener.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QQShareRunnable implements Runnable {

	private final Bundle bundle;
	final AdvertActivity activity;
	
	QQShareRunnable(AdvertActivity activity, final Bundle bundle) {
		super();
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		activity.qqShare.a(activity.activity, bundle, new QQShareListener(this));
	}

}
