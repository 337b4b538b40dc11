/*
 * Caches lookup lists (cities, coupon categories) and a search history in the SQLite database from
 * CityDbHelper. replaceCities swaps all rows of one type in the city table and records that type's
 * version string in the version table, both in one transaction. getVersions returns those strings
 * so callers can compare them with newer ones. Lookups filter the city table by type plus name,
 * code or category, and the list helpers pass category "0" for top-level rows. Each method opens a
 * database from the shared helper and closes it before returning, so no handle is kept between
 * calls.
 */
package com.example.huihui.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.model.City;

/**
 * 城市操作
 */
public final class CityDao {
	/**数据库管理*/
	private CityDbHelper dbHelper;
	
	public CityDao(Context context){
		// The helper is a process-wide singleton, so every CityDao shares one helper and one
		// database file.
		this.dbHelper = CityDbHelper.getInstance(context);
	}
	
	/**
	 * 清空搜索
	 */
	public final void clearSearch(){
		// endTransaction rolls back unless setTransactionSuccessful was reached, so a failing
		// delete leaves the history as it was.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("DELETE FROM search ");
			db.setTransactionSuccessful();
		} finally{
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * 所有搜索记录
	 * @return
	 */
	public final List<String> getSearchHistory() {
		// No ORDER BY is given, so rows come back in whatever order SQLite returns them; an empty
		// table gives an empty list, not null.
		List<String> histories = new ArrayList<String>();
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM search", null);
			while(cursor.moveToNext()){
				String his = cursor.getString(cursor.getColumnIndex("name"));
				histories.add(his);
			}
		} finally{
			cursor.close();
			db.close();
		}
		return histories;
	}
	
	
	/**
	 * 查找搜索记录
	 * @param name
	 */
	public final String findSearch(String name){
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// search.name is the primary key, so at most one row matches; the stored name is
			// returned, or null when absent, which makes this an existence check.
			cursor = db.rawQuery("SELECT * FROM search where name=?",new String [] {name});
			String code = null;
			while(cursor.moveToNext()){
				code = cursor.getString(cursor.getColumnIndex("name"));
			}
			return code;
		} finally{
			cursor.close();
			db.close();
		}
	}
	
	/**
	 * 保存查找记录
	 * @param name
	 */
	public final void saveSearch(String name){
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Because name is the primary key, inserting a name already stored makes execSQL throw
			// SQLException and the transaction rolls back; findSearch can test for the name first.
			String sql = "INSERT INTO search (name) VALUES (?)";
			Object[] bindArgs = new Object[]{
					name
			};
			db.execSQL(sql, bindArgs);
			db.setTransactionSuccessful();
		} finally{
			db.endTransaction();
			db.close();
		}
	}
	
	
	/**
	 * 用最新数据替换城市列表
	 * @param datas
	 * @param type
	 * @param ver
	 * @throws JSONException
	 */
	public final void replaceCities(JSONArray datas, String type, String ver) throws JSONException {
		// Every delete and insert runs in one transaction: if a JSON field is missing, getString
		// throws JSONException, the transaction is never marked successful, and endTransaction
		// rolls back, so the old rows and old version both stay.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting before inserting keeps at most one version row per type.
			db.execSQL("DELETE FROM version WHERE type=?",new Object [] {type});
			String sql = "INSERT INTO version (type, ver) VALUES (?,?)";
			Object[] bindArgs = new Object[]{
				type,
				ver
			};
			db.execSQL(sql, bindArgs);
			// Only rows of this type are removed; lists stored under other types are kept.
			db.execSQL("DELETE FROM city WHERE type=?", new Object [] {type});
			for (int i = 0; i < datas.length(); i++) {
				JSONObject jo = datas.getJSONObject(i);
				// Each type maps different JSON keys onto code, name and category; for "category",
				// ClassId becomes code, ClassName name and ParentId category. A type not listed
				// below clears its rows and inserts none, but its version is still recorded.
				if("city".equals(type)){
					sql = "INSERT INTO city (type, code, name, category) VALUES (?,?,?,?)";
					bindArgs = new Object[]{
						type,
						jo.getString("CityId"),
						jo.getString("CityName"),
						jo.getString("ParentId")
					};
					db.execSQL(sql, bindArgs);
				} else if("category".equals(type)){
					sql = "INSERT INTO city (type, code, name, category) VALUES (?,?,?,?)";
					bindArgs = new Object[]{
						type,
						jo.getString("ClassId"),
						jo.getString("ClassName"),
						jo.getString("ParentId")
					};
					db.execSQL(sql, bindArgs);
				} else if("memberCity".equals(type)){
					sql = "INSERT INTO city (type, code, name, category) VALUES (?,?,?,?)";
					bindArgs = new Object[]{
						type,
						jo.getString("CityId"),
						jo.getString("CityName"),
						jo.getString("ParentId")
					};
					db.execSQL(sql, bindArgs);
				} else if("xiechengCity".equals(type)){
					// This type and qunaerCity carry no parent id, so category is fixed at "0" and
					// every row is top-level for getCities(type, "0").
					sql = "INSERT INTO city (type, code, name, category) VALUES (?,?,?,?)";
					bindArgs = new Object[]{
						type,
						jo.getString("CityId"),
						jo.getString("CityName"),
						"0"
					};
					db.execSQL(sql, bindArgs);
				} else if("qunaerCity".equals(type)){
					sql = "INSERT INTO city (type, code, name, category) VALUES (?,?,?,?)";
					bindArgs = new Object[]{
						type,
						jo.getString("CityID"),
						jo.getString("Name"),
						"0"
					};
					db.execSQL(sql, bindArgs);
				}
			}
			db.setTransactionSuccessful();
		} finally{
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * 获取所有版本号
	 * @return
	 */
	public final Map<String, String> getVersions(){
		Cursor cursor = null;
		// Keyed by type, so if the table held duplicate type rows the last one read would win; an
		// empty table gives an empty map.
		Map<String, String> versions = new HashMap<String, String>();
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		try {
			cursor = db.rawQuery("SELECT * FROM version", null);
			while(cursor.moveToNext()){
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String ver = cursor.getString(cursor.getColumnIndex("ver"));
				versions.put(type, ver);
			}
			return versions;
		} finally{
			cursor.close();
			db.close();
		}
	}
	
	/**
	 * 根据城市名称获取城市ID
	 * @param type
	 * 		类型(city国内城市, qunaerCity国外城市, memberCity自由行城市，category优惠券分类)
	 * @return
	 * 		返回城市ID
	 */
	public final String getCodeByName(String type, String name){
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// When several rows share a name, the loop keeps the code of the last row read; no
			// match returns null.
			cursor = db.rawQuery("SELECT * FROM city where type=? and name=?",new String [] {type,name});
			String code = null;
			while(cursor.moveToNext()){
				code = cursor.getString(cursor.getColumnIndex("code"));
			}
			return code;
		} finally{
			cursor.close();
			db.close();
		}
	}
	
	
	/**
	 * 根据城市id获取城市名称
	 * @param type
	 * 		类型(city国内城市, qunaerCity国外城市, memberCity自由行城市，category优惠券分类)
	 * @return
	 * 		返回城市名称
	 */
	public final String getNameByCode(String type, String code){
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// When several rows share a code, the name of the last row read is returned; no match
			// returns null.
			cursor = db.rawQuery("SELECT * FROM city where type=? and code=?",new String [] {type,code});
			String name = null;
			while(cursor.moveToNext()){
				name = cursor.getString(cursor.getColumnIndex("name"));
			}
			return name;
		} finally{
			cursor.close();
			db.close();
		}
	}
	
	/**
	 * 获取自由行优惠券分类
	 * @return
	 */
	public final List<City> getCategories() {
		// replaceCities stores each row's ParentId in category, so "0" selects top-level rows;
		// passing a parent code to getCities returns its children instead.
		return this.getCities("category", "0");
	}
	
	/**
	 * 获取自由行城市
	 * @return
	 */
	public final List<City> getMemberCities() {
		return this.getCities("memberCity", "0");
	}
	
	/**
	 * 获取国外城市
	 * @return
	 */
	public final List<City> getQunaerCities() {
		return this.getCities("qunaerCity", "0");
	}
	
	/**
	 * 获取国内城市
	 * @return
	 */
	public final List<City> getCityList() {
		return this.getCities("city", "0");
	}

	/**
	 * 获取指定分类下的数据
	 * @param category
	 * 		分类
	 * @param type
	 * 		类型(city国内城市, qunaerCity国外城市, memberCity自由行城市，category优惠券分类)
	 * @return
	 */
	public final List<City> getCities(String type, String category) {
		List<City> cities = new ArrayList<City>();
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// category matches the ParentId stored by replaceCities; getCities("city", "12")
			// returns the city rows whose parent id is "12". The sort column is not read.
			cursor = db.rawQuery("SELECT * FROM city where type=? and category=?",new String [] {type,category});
			while(cursor.moveToNext()){
				City city = new City();
				city.setType(cursor.getString(cursor.getColumnIndex("type")));
				city.setCode(cursor.getString(cursor.getColumnIndex("code")));
				city.setName(cursor.getString(cursor.getColumnIndex("name")));
				city.setCategory(cursor.getString(cursor.getColumnIndex("category")));
				cities.add(city);
			}
		} finally{
			cursor.close();
			db.close();
		}
		return cities;
	}
}
