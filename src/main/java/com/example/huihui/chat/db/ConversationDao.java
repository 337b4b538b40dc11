/*
 * Stores notifications in the new_friends_msgs table through the shared ChatDatabaseHelper
 * instance. save writes an item and copies the new row id back into it. getInvitations reads every
 * row back into items, update changes columns of one row by id, and removeInvitation deletes every
 * row from one user. Status is stored as the enum ordinal and time as a decimal string, and
 * reading depends on both encodings.
 */
package com.example.huihui.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.huihui.chat.domain.InvitationItem;
import com.example.huihui.chat.domain.InvitationStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知（表 new_friends_msgs）
 */
public final class ConversationDao {
	private final ChatDatabaseHelper db;

	public ConversationDao(Context context) {
		db = ChatDatabaseHelper.getInstance(context);
	}

	/** 保存一条通知，返回它的 id */
	public int save(InvitationItem item) {
		SQLiteDatabase database = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("username", item.getFrom());
		values.put("groupid", item.getGroupId());
		values.put("groupname", item.getGroupName());
		values.put("reason", item.getReason());
		values.put("time", String.valueOf(item.getTime()));
		// Stored as the ordinal, so reordering InvitationStatus would change the meaning of rows
		// that are already saved.
		values.put("status", item.getStatus().ordinal());
		// insert returns the new row id as a long, or -1 on failure; it is narrowed to int and set
		// on the item in either case.
		int id = (int) database.insert("new_friends_msgs", null, values);
		item.setId(id);
		return id;
	}

	public void update(int id, ContentValues values) {
		// values holds only the columns to change; all other columns keep their stored values.
		db.getWritableDatabase().update("new_friends_msgs", values, "id = ?", new String[] { String.valueOf(id) });
	}

	/** 全部通知，按保存的先后 */
	public List<InvitationItem> getInvitations() {
		List<InvitationItem> items = new ArrayList<InvitationItem>();
		Cursor cursor = db.getReadableDatabase().rawQuery("select * from new_friends_msgs order by id asc", null);
		while (cursor.moveToNext()) {
			InvitationItem item = new InvitationItem();
			item.setId(cursor.getInt(cursor.getColumnIndex("id")));
			item.setFrom(cursor.getString(cursor.getColumnIndex("username")));
			item.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
			item.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
			item.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			// time was saved as a string, so it is parsed back here, and a non-numeric value
			// throws NumberFormatException.
			item.setTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("time"))));
			// The stored ordinal indexes values(); InvitationStatus has four constants, so any
			// value outside 0 to 3 throws.
			item.setStatus(InvitationStatus.values()[cursor.getInt(cursor.getColumnIndex("status"))]);
			items.add(item);
		}
		cursor.close();
		return items;
	}

	/** 删除来自该用户的通知 */
	public void removeInvitation(String username) {
		// Deletes every row with that username, whatever its group or status.
		db.getWritableDatabase().delete("new_friends_msgs", "username = ?", new String[] { username });
	}
}
