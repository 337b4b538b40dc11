/*
 * Relays chat connection events from the Easemob SDK to the main activity's UI thread. A connect
 * hides the connection error bar, and a disconnect hands its error code to
 * ShowConnectionErrorRunnable.
 */
package com.example.huihui.ui;

import com.easemob.EMConnectionListener;

final class ConnectionStateListener implements EMConnectionListener {
	final MainActivity activity;

	private ConnectionStateListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onConnected() {
		this.activity.runOnUiThread(new HideConnectionBarRunnable(this));
	}

	public final void onDisconnected(int error) {
		this.activity.runOnUiThread(new ShowConnectionErrorRunnable(this, error));
	}

	ConnectionStateListener(MainActivity activity, byte b) {
		this(activity);
	}
}
