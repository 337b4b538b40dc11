/*
 * Stores the contact list in the uers table, keyed by username with an optional nick, and rebuilds
 * User objects from it with an index header letter for each. getAllUsers derives the header from
 * the nick, or from the username when the nick is empty. saveUser and saveUsers write with
 * replace, and saveUsers empties the table first so that it then holds exactly the given list.
 */
package com.example.huihui.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.example.huihui.chat.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserDao {
	private ChatDatabaseHelper db;

	public UserDao(Context context) {
		ChatDatabaseHelper instance = ChatDatabaseHelper.getInstance(context);
		
		db = instance;
	}

	public Map<String, User> getAllUsers() {
		SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
		Map<String, User> users = new HashMap<>();
        if (sqLiteDatabase.isOpen()) {

            Cursor c = sqLiteDatabase.rawQuery("select * from uers", null);
            while (c.moveToNext()) {
                String username = c.getString(c.getColumnIndex("username"));
                String nick = c.getString(c.getColumnIndex("nick"));
                User user = new User();
                user.setUsername(username);
                user.setNick(nick);
                String headerName = null;
                if (!TextUtils.isEmpty(user.getNick())) {
                    headerName = user.getNick();
                } else {
                    headerName = user.getUsername();
                }
                // The two special entries, item_new_friends and item_groups, get an empty header
                // instead of a letter.
                if (username.equals("item_new_friends")) {
                    user.setHeader("");
                } else if (username.equals("item_groups")) {
                    user.setHeader("");
                } else {
                    // 取昵称首字拼音的首字母作为索引字母，数字及非字母归为#
                    char header = headerName.charAt(0);
                    // Digits map straight to '#' with no pinyin lookup; for example, the nick
                    // "3lee" gives "#".
                    if (Character.isDigit(header)) {
                        user.setHeader("#");
                    } else {
                        List<HanziToPinyin.Token> headerPinyinList = HanziToPinyin.getInstance().get(headerName.substring(0, 1));
                        // Takes the first letter of the first token's target and uppercases it;
                        // for example, a target of "zhang" gives the header "Z".
                        String headerPinYinWord = headerPinyinList.get(0).target.substring(0, 1).toUpperCase();
                        user.setHeader(headerPinYinWord);
                        header = user.getHeader().toLowerCase().charAt(0);
                        // Anything outside a to z after lowercasing, such as punctuation, becomes
                        // "#".
                        if (header < 'a' || header > 'z') {
                            user.setHeader("#");
                        }
                    }

                }

                // Keyed by username, which is the table's primary key, so no entry overwrites
                // another.
                users.put(username, user);
            }
            c.close();
        }
		return users;
	}

	public void saveUser(User user) {
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        // A null nick is left out of the values. Because replace rewrites the whole row, an
        // existing nick is then stored as NULL.
        if (user.getNick() != null) {
            values.put("nick",user.getNick());
        }
        if (sqLiteDatabase.isOpen()) {
            sqLiteDatabase.replace("uers", null, values);
        }
	}

	public void deleteUser(String username) {

       SQLiteDatabase sqLiteDatabase= db.getWritableDatabase();
        if(sqLiteDatabase.isOpen()){
            sqLiteDatabase.delete("uers", "username = ?", new String[]{username});
        }
       
	}

    /**
     * 保存好友list
     */
    public void saveUsers(List<User> contactList) {

        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {

            // Emptying the table first removes any users that are not in contactList.
            sqLiteDatabase.delete("uers", null, null);
            for (User user : contactList) {

                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                if (user.getNick() != null) {
                    values.put("nick", user.getNick());
                }

                sqLiteDatabase.replace("uers", null, values);
            }
        }
	}

}
