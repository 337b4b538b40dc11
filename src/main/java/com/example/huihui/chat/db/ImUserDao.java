/*
 * Reads and writes the im_user table through the shared ChatDatabaseHelper and maps each row to a
 * ConfigBean field by field. A row counts as a friend when its is_friend column equals '1':
 * markAsFriend sets that flag, and getFriends and deleteFriends select on it. saveImUser, getByJid
 * and getFriends all use the same column-to-setter mapping: jid to name, nick_name to folderName,
 * real_name to folderId, image_url to path, is_friend to thumbnail, chat_type to bucketName, and
 * chat_status to bucketId. A change to the mapping must be made in all three.
 */
package com.example.huihui.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.huihui.model2.ConfigBean;

import java.util.ArrayList;
import java.util.List;

public final class ImUserDao {
    private ChatDatabaseHelper db;

    public ImUserDao(Context ctx) {
        db = ChatDatabaseHelper.getInstance(ctx);
    }

    /**
     * 删除所有好友
     */
    public void deleteFriends() {
        SQLiteDatabase db = this.db.getWritableDatabase();

        // Every method here skips its statement without any signal when the database is not open,
        // so callers cannot tell that a write did not happen.
        if (db.isOpen()) {
            db.execSQL("DELETE FROM im_user where is_friend='1'");
        }

    }

    /**
     * 保存用户
     */
    public void saveImUser(ConfigBean seller) {
        SQLiteDatabase db = this.db.getWritableDatabase();

        if (db.isOpen()) {
            // This is a plain INSERT and jid is the primary key, so saving a jid that already
            // exists makes execSQL throw an SQLException instead of updating the row.
            db
                    .execSQL(
                            "INSERT INTO "
                                    + "im_user"
                                    + " (jid,nick_name,real_name,image_url,is_friend,chat_type,chat_status) VALUES (?,?,?,?,?,?,?)",
                            new Object[] { seller.getName(),
                                    seller.getFolderName(),
                                    seller.getFolderId(),
                                    seller.getPath(),
                                    seller.getThumbnail(),
                                    seller.getBucketName(),
                                    seller.getBucketId()});
        }

    }

    /**
     * 标记为好友
     */
    public void markAsFriend(String username) {
        SQLiteDatabase db = this.db.getWritableDatabase();

        if (db.isOpen()) {

            // Only updates an existing row; if no row has this jid, nothing changes.
            db.execSQL("update im_user"
                    + " set is_friend='1' where jid=?", new Object[]{username});
        }
    }

    /**
     * 修改用户的图片
     */
    public void updateImageUrl(String jid, String imageUrl) {
        SQLiteDatabase db = this.db.getWritableDatabase();

        if (db.isOpen()) {

            db.execSQL("update im_user"
                    + " set image_url=? where jid=?", new Object[]{imageUrl, jid});
        }
    }

    /**
     * 清空
     */
    public void deleteAll() {
        SQLiteDatabase db = this.db.getWritableDatabase();

        // Removes friends and non-friends alike, unlike deleteFriends.
        if (db.isOpen()) {
            db.execSQL("DELETE FROM im_user");
        }
    }

    /**
     * 根据jid删除
     */
    public void deleteByJid(String jid) {
        SQLiteDatabase db = this.db.getWritableDatabase();

        if (db.isOpen()) {
            // jid is the primary key, so at most one row is removed.
            db.execSQL("DELETE FROM im_user where jid=?", new String[]{jid});
        }
    }

    /**
     * 根据jid获取
     */
    public ConfigBean getByJid(String jid) {
        SQLiteDatabase db = this.db.getReadableDatabase();
        // Created before the query, so an unknown jid returns an empty ConfigBean rather than
        // null, and callers must check its fields.
        ConfigBean seller = new ConfigBean();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("SELECT * FROM im_user"
                            + " where jid=? ",
                    new String[]{jid});
            // jid is the primary key, so at most one row matches and the loop runs zero or one
            // time.
            while (cursor.moveToNext()) {

                seller.setName(cursor.getString(cursor
                        .getColumnIndex("jid")));
                seller.setFolderName(cursor.getString(cursor
                        .getColumnIndex("nick_name")));
                seller.setFolderId(cursor
                        .getString(cursor.getColumnIndex("real_name")));
                seller.setPath(cursor
                        .getString(cursor.getColumnIndex("image_url")));
                seller.setThumbnail((cursor.getString(cursor
                        .getColumnIndex("is_friend"))));
                seller.setBucketName(cursor.getString(cursor
                        .getColumnIndex("chat_type")));
                seller.setBucketId(cursor.getString(cursor
                        .getColumnIndex("chat_status")));
            }
            cursor.close();
        }
        return seller;
    }

    /**
     * 获取所有好友
     */
    public List<ConfigBean> getFriends() {
        // Returned empty, never null, when there are no friend rows or the database is not open.
        List<ConfigBean> friends = new ArrayList<ConfigBean>();
        SQLiteDatabase db = this.db.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("SELECT * FROM im_user"
                    + " where is_friend='1'", null);
            while (cursor.moveToNext()) {
                // A new bean is made for each row, so list entries do not share state.
                ConfigBean seller = new ConfigBean();
                seller.setName(cursor.getString(cursor
                        .getColumnIndex("jid")));
                seller.setFolderName(cursor.getString(cursor
                        .getColumnIndex("nick_name")));
                seller.setFolderId(cursor
                        .getString(cursor.getColumnIndex("real_name")));
                seller.setPath(cursor
                        .getString(cursor.getColumnIndex("image_url")));
                seller.setThumbnail((cursor.getString(cursor
                        .getColumnIndex("is_friend"))));
                seller.setBucketName(cursor.getString(cursor
                        .getColumnIndex("chat_type")));
                seller.setBucketId(cursor.getString(cursor
                        .getColumnIndex("chat_status")));

                friends.add(seller);
            }
            cursor.close();
        }
        return friends;
    }
}
