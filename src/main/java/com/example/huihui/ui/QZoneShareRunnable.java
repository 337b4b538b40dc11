/*
 * Runnable holding a prepared share bundle; when run it calls the activity's tauthInstance.a with
 * the activity context, that bundle and a new QZoneShareListener.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QZoneShareRunnable implements Runnable {

	private final Bundle bundle;
	final AdvertActivity activity;
	
	QZoneShareRunnable(final AdvertActivity activity, final Bundle bundle) {
		super();
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		activity.tauthInstance.a(activity.activity, bundle,
				new QZoneShareListener(this));
	}

}
