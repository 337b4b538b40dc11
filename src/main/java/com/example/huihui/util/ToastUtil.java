/*
 * Shows a toast with the given text for a short or long duration; it must be called on a thread
 * with a looper.
 */
package com.example.huihui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public final class ToastUtil {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
