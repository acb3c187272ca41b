/*
 * Reads and writes terminal customization rows in the terminal_cstm table, keyed by lang.
 * getInstance keeps one static helper and replaces it whenever a different database name is asked
 * for; an empty name gives null. add inserts a row stamped with the current formatted time inside
 * a transaction. findAllCstmInfo and findCstmInfoByKey read rows for a language, and when several
 * rows match, the last row's values are the ones returned.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralreno.oncon.data.CstmInfoData;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.StringUtils2;

/**
 * 提供终端定制信息的读写操作
 */
public class TerminalCstmHelper {
	
	/**
	 * Holds the current helper; a call with a different dbName replaces it with a new one.
	 */
	private static TerminalCstmHelper instance;
	/**
	 * Assigned only through setDbName, from the name passed to the constructor.
	 */
	private SQLiteDatabase db;
	private String dbName;
	
	private TerminalCstmHelper(){
		
	}
	
	private TerminalCstmHelper(String dbName){
		setDbName(dbName);
	}
	/**
	 * 获取单例，dbName 为空时返回 null
	 * @return
	 */
	public static TerminalCstmHelper getInstance(String dbName){
		if(!TextUtils.isEmpty(dbName)){
			// A name that differs from the held helper's name builds a new helper: asking for "a",
			// then "b", then "a" creates three helpers.
			if(null == instance || !dbName.equals(instance.dbName)){
				instance = new TerminalCstmHelper(dbName);
			}
			return instance;
		}else {
			return null;
		}
	}
	
	private void setDbName(String dbName){
		// Each constructor call runs on a new object whose db is still null, so this branch runs
		// on every construction.
		if(null == db ){
			this.dbName = dbName;
			db = DatabaseMan.getInstance().getDB(dbName);
		}
	}
	
	/**
	 * True when no name has been set, as with the no-argument constructor.
	 */
	public boolean dbNameIsEmpty(){
		return TextUtils.isEmpty(dbName);
	}
	
	public void add(CstmInfoData cstm) {
		try {
			// The timestamp is taken before the transaction opens and becomes the update_time
			// column.
			String update_time = StringUtils2.formatDateWithSeparators("-",":");
			db.beginTransaction();
			db.execSQL("insert into terminal_cstm (lang, appName, appShortName,"
					+ " appCom, username, nickname, notify, setting, pulldown, update_time)"
					+ " values (?,?,?,?,?,?,?,?,?,?)", 
					new Object[] {cstm.lang, cstm.appName,
					cstm.appShortName, cstm.appCom, cstm.username, cstm.nickname,
					cstm.notify, cstm.setting, cstm.pulldown, update_time});
			// Success is marked only after execSQL returns; if it throws, endTransaction in
			// finally rolls the insert back and the exception reaches the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}
	
	public CstmInfoData findAllCstmInfo(String lang) {
		// A non-null object is always returned; with no matching row its fields keep their
		// defaults, and update_time is never read back.
		CstmInfoData cstm = new CstmInfoData();
		Cursor c = db.rawQuery("select * from terminal_cstm where lang = ?",new String[]{lang});
		if (null != c) {
			if (c.moveToFirst()) {
				// Every matching row overwrites the same object, so the last row wins.
				do{
					cstm.lang = c.getString(c.getColumnIndex("lang"));
					cstm.appName = c.getString(c.getColumnIndex("appName"));
					cstm.appShortName = c.getString(c.getColumnIndex("appShortName"));
					cstm.appCom = c.getString(c.getColumnIndex("appCom"));
					cstm.username = c.getString(c.getColumnIndex("username"));
					cstm.nickname = c.getString(c.getColumnIndex("nickname"));
					cstm.notify = c.getString(c.getColumnIndex("notify"));
					cstm.setting = c.getString(c.getColumnIndex("setting"));
					cstm.pulldown = c.getString(c.getColumnIndex("pulldown"));
				}while(c.moveToNext());
			}
			c.close();
		}
		return cstm;
	}
	
	public String findCstmInfoByKey(String key, String lang) {
		// With no row, or no rows at all, the empty string is returned; key is the column name
		// used in both the select and getColumnIndex.
		String result = "";
		String sql = "select " + key + " from terminal_cstm where lang = ?";
		Cursor c = db.rawQuery(sql,new String[]{lang});
		if (null != c) {
			if (c.moveToFirst()) {
				do{
					result = c.getString(c.getColumnIndex(key));
				}while(c.moveToNext());
			}
			c.close();
		}
		return result;
	}
	
   public void delAll() {
		// A null where clause deletes every row.
		db.delete("terminal_cstm", null, null);
	}

}
