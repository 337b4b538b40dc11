/*
 * Opens the cityandcity.db file at schema version 2 and makes sure the version, city and search
 * tables exist. onCreate and onUpgrade run the same CREATE TABLE IF NOT EXISTS statements, so an
 * upgrade adds missing tables but leaves existing tables, their columns and their data unchanged.
 */
package com.example.huihui.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 初始化数据库
 */
public final class CityDbHelper extends SQLiteOpenHelper {
    
    /**单例对象*/
    private static CityDbHelper instance;
    
    /**
     * 构造器
     * @param context
     */
    private CityDbHelper(Context context){
        // Raising the version number makes SQLiteOpenHelper call onUpgrade on existing installs.
        super(context, "cityandcity.db", null, 2);
    }
    
    /**
     * 获取单例
     * @param context
     * @return
     */
    public static CityDbHelper getInstance(Context context){
        // Built lazily on first use; the Context passed then is the one the helper keeps.
        if(instance == null){
            instance = new CityDbHelper(context);
        }
        return instance;
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            createTables(db);
        }
    }
    
    /**
     * 建立不存在的表
     * @param db
     */
    private static void createTables(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS version (type text, ver text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS city (type text, code text, name text, category text, sort text)");
        // The primary key on name makes a second insert of the same search name fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS search(name text not null primary key)");
    }
}
