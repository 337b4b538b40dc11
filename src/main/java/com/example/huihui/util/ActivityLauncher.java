/*
 * Starts activities with a right-slide-in transition, optionally passing NameValuePair entries as
 * string extras. Each method builds an explicit Intent for the given class and copies every pair's
 * name and value into it. It then starts the activity, plainly or for a result, and calls
 * overridePendingTransition right after, so the animation applies to that start. With no pairs, no
 * extras are added.
 */
package com.example.huihui.util;

import android.app.Activity;
import android.content.Intent;

import com.example.huihui.ui.R;

import org.apache.http.NameValuePair;

public final class ActivityLauncher {
	public static void start( Activity activity, Class<?> cls)  {
		Intent intent = new Intent();
		intent.setClass( activity, cls);
		activity.startActivity( intent);
		activity.overridePendingTransition( R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	/**
	 * requestCode comes back to the calling activity's onActivityResult together with the result.
	 */
	public static void startForResult( Activity activity, Class<?> cls, int requestCode, NameValuePair... values) {
		Intent intent = new Intent();
		intent.setClass( activity, cls);
		for (int i = 0; i < values.length; i++) {
			intent.putExtra( values[ i].getName(), values[ i].getValue());
		}
		activity.startActivityForResult( intent, requestCode);
		activity.overridePendingTransition( R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	public static void startWithRequest( Activity activity, Class<?> cls, String reqName, NameValuePair... values) {
		Intent intent;
		int length;
		int i;
		intent = new Intent();
		intent.setClass( activity, cls);
		// reqName is put before the pairs, so a pair that is also named reqName replaces it.
		intent.putExtra("reqName", reqName);
		length = values.length;
		i = 0;
		while (i < length) {
			intent.putExtra( values[i].getName(), values[i].getValue());
			i++;
		}
		activity.startActivity( intent);
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	public static void startWithParams( Activity activity, Class<?> cls, NameValuePair... values)  {
		Intent intent = new Intent();
		intent.setClass( activity, cls);
		for (int i = 0; i < values.length; i++) {
			intent.putExtra( values[ i].getName(), values[ i].getValue());
		}
		activity.startActivity( intent);
		activity.overridePendingTransition( R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
