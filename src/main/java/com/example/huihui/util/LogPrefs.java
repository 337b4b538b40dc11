/*
 * Reads saved log text from the app's default shared preferences.
 */
package com.example.huihui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class LogPrefs {
	
	public static String logText = "";
	
	public static String readLogText(Context context)   
	{  
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);  
	    // Returns an empty string when no log_text entry has been stored.
	    return prefs.getString("log_text", "");  
	}

}
