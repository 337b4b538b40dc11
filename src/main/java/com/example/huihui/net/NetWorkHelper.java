/*
 * Reads the Wi-Fi network state from the system ConnectivityManager and counts both connected and
 * still-connecting as connected. HttpUtils.isWifiConnected wraps this call and turns any exception
 * into false.
 */
package com.example.huihui.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;

public final class NetWorkHelper {
	private static String tag = NetWorkHelper.class.getSimpleName();

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		return wifi == State.CONNECTED || wifi == State.CONNECTING;
	}
}
