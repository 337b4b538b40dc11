/*
 * Reads and writes string values in the private "userinfo" shared preferences file.
 */
package com.example.huihui.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserInfoPrefs {

	public static String getUserInfo( Context context, String key) {
		// A missing key yields an empty string.
		return context.getSharedPreferences( "userinfo", Context.MODE_PRIVATE).getString( key, "");
	}

	public static void saveUserInfo( Context context, String key, String value) {
		SharedPreferences.Editor edit = context.getSharedPreferences( "userinfo", Context.MODE_PRIVATE).edit();
		edit.putString( key, value);
		// commit writes synchronously on the calling thread, and its boolean result is ignored
		// here.
		edit.commit();
	}
	
}
