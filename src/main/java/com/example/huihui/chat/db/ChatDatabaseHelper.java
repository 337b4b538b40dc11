/*
 * Provides one shared SQLite helper per process. Its database file is named after the stored
 * member id, so each member gets a separate file. DAOs obtain the helper through getInstance, and
 * close2 closes the database and clears the singleton.
 */
package com.example.huihui.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;

public final class ChatDatabaseHelper extends SQLiteOpenHelper {
	private static ChatDatabaseHelper instance;

	private ChatDatabaseHelper(Context context) {
		super(context, UserInfoPrefs.getUserInfo(
				context,  AppKeys.memberIdKey)
				+ "_huihui.db", null, 1);
	}

	public static ChatDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// Uses the application context so that the cached singleton does not keep an Activity
			// alive.
			instance = new ChatDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static void close2() {
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even when closing failed, so the next getInstance builds a new helper and
			// reads the member id again for the file name.
			instance = null;
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE uers"
				+ " (nick TEXT, username TEXT PRIMARY KEY);");
		db.execSQL("CREATE TABLE "
				+ "new_friends_msgs"
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, "
				+ "reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ");
		db.execSQL("CREATE TABLE im_user"
				+ " (jid text not null primary key,nick_name text, real_name text, image_url text,"
				+ "is_friend text,chat_type text,chat_status text);");
	}

	/**
	 * The schema is at version 1. With this empty upgrade, raising the version would leave
	 * existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
