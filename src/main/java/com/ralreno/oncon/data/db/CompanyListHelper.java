/*
 * Stores and reads company rows for one user in the companylist table of that user's database,
 * which DatabaseMan supplies when the helper is built. insertCompany writes a row holding only the
 * non-empty fields plus an upd_time stamp. findAll rebuilds CompanyData objects from every row,
 * the find methods each read one column for an enterprise code, and delAll clears the table. The
 * find methods give an empty string when nothing matches, and query failures are logged rather
 * than thrown.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.CompanyData;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.StringUtils2;

public class CompanyListHelper {
	public static final String TABLE_NAME_STRING = "companylist";
	private Context mContext = MyApplication.getInstance().getApplicationContext();
	/**
	 * Set once by the constructor from DatabaseMan for the given user id; every query and write
	 * below goes through it.
	 */
	private SQLiteDatabase db = null;
	/**
	 * Column names of companylist; insertCompany and findAll both use these constants, so a
	 * renamed column needs changing only here.
	 */
	public static final String COMPANY_ENTER_CODE = "enter_code";
	public static final String COMPANY_ENTER_NAME = "enter_name";
	public static final String COMPANY_ENTER_ENNAME = "enter_enname";
	public static final String COMPANY_ENTER_ALIAS = "enter_alias";
	public static final String COMPANY_AUDIT_STATUS = "audit_status";
	public static final String COMPANY_ROLE = "role";
	public static final String COMPANY_ISPRIMARY = "isprimary";
	public CompanyListHelper(String userid) {
		db = DatabaseMan.getInstance().getDB(userid);
	}

	/**
	 * Null or empty fields are left out of the ContentValues, so those columns get the table's
	 * default rather than an empty string. The lock only covers concurrent calls on the same
	 * helper object, and any exception is caught and dropped, so the caller cannot tell whether
	 * the row was written.
	 */
	public synchronized void insertCompany(CompanyData cdata){
		try{
		    ContentValues cv = new ContentValues();
		    if (!StringUtils2.isNullOrEmpty(cdata.getEnterCode())){
		    	cv.put(COMPANY_ENTER_CODE, cdata.getEnterCode());
	        }
	        if (!StringUtils2.isNullOrEmpty(cdata.getEnterName())){
	        	cv.put(COMPANY_ENTER_NAME, cdata.getEnterName());
	        }
	        if (!StringUtils2.isNullOrEmpty(cdata.getEnterEnname())){
	        	cv.put(COMPANY_ENTER_ENNAME, cdata.getEnterEnname());
	        }
	        if (!StringUtils2.isNullOrEmpty(cdata.getEnterAlias())){
	        	cv.put(COMPANY_ENTER_ALIAS, cdata.getEnterAlias());
	        }
	        if (!StringUtils2.isNullOrEmpty(cdata.getAuditStatus())){
	        	cv.put(COMPANY_AUDIT_STATUS, cdata.getAuditStatus());
	        }
	        if (!StringUtils2.isNullOrEmpty(cdata.getRole())){
	        	cv.put(COMPANY_ROLE, cdata.getRole());
	        }
	        if (!StringUtils2.isNullOrEmpty(cdata.getIsprimary())){
	        	cv.put(COMPANY_ISPRIMARY, cdata.getIsprimary());
	        }
	        // upd_time is filled on every insert from StringUtils2.formatDateWithSeparators with
	        // '-' and ':' separators; findUpdateTime reads it back per enterprise code.
	        cv.put("upd_time", StringUtils2.formatDateWithSeparators("-", ":"));
	        db.insert(TABLE_NAME_STRING, null, cv);
		}catch(Exception e){}
	}

	/**
	 * Walks the cursor from first to last row, making one CompanyData per row, with _id included.
	 * Returns null only when rawQuery gives no cursor; after an exception it still returns the
	 * rows read up to that point.
	 */
	public ArrayList<CompanyData> findAll(){
		Cursor cursor = null;
		ArrayList<CompanyData> companyList = new ArrayList<CompanyData>();
		CompanyData  cdata = null;
		try {
			String sql = "select * from " + TABLE_NAME_STRING;
			cursor = db.rawQuery(sql,null);
			if (cursor == null) {
				return null;
			}
			// moveToFirst is false for an empty table, which leaves the list empty.
			if (cursor.moveToFirst()) {				
				do {
					cdata = new CompanyData();
					cdata.set_id(cursor.getLong(cursor
							.getColumnIndex("_id")));
					cdata.setEnterCode(cursor.getString(cursor
							.getColumnIndex(COMPANY_ENTER_CODE)));
					cdata.setEnterName(cursor.getString(cursor
							.getColumnIndex(COMPANY_ENTER_NAME)));
					cdata.setEnterEnname(cursor.getString(cursor
							.getColumnIndex(COMPANY_ENTER_ENNAME)));
					cdata.setEnterAlias(cursor.getString(cursor
							.getColumnIndex(COMPANY_ENTER_ALIAS)));
					cdata.setAuditStatus(cursor.getString(cursor
							.getColumnIndex(COMPANY_AUDIT_STATUS)));
					cdata.setRole(cursor.getString(cursor
							.getColumnIndex(COMPANY_ROLE)));
					cdata.setIsprimary(cursor.getString(cursor
							.getColumnIndex(COMPANY_ISPRIMARY)));

					companyList.add(cdata);
				} while (cursor.moveToNext());
			}
		} catch (Exception e2) {
			 Log.e("com.ralreno.yiwen_expert", e2.getMessage(), e2);
		} finally{
			// Closing in finally releases the cursor even when reading a row throws.
			if (cursor!=null){
				cursor.close();
			}
		}

		return companyList;
	}

	/** 根据企业代码查询角色
	 */
	public String findRole(String enterCode){
		Cursor cursor = null;
		// Callers get this empty string when no row has the code or the query fails.
		String role="";
		try {
			String sql = "select * from " + TABLE_NAME_STRING+" where enter_code = ?";
			cursor = db.rawQuery(sql,new String[]{enterCode});
			if (cursor == null) {
				return role;
			}
			// Only the first matching row is read; further rows with the same enter_code are
			// ignored.
			if (cursor.moveToFirst()) {
				role = cursor.getString(cursor
						.getColumnIndex(COMPANY_ROLE));
			}
		} catch (Exception e2) {
			Log.e("com.ralreno.yiwen_expert", e2.getMessage(), e2);
		} finally{
			if (cursor!=null){
				cursor.close();
			}
		}
		return role;
	}


	/** 根据企业代码查询企业名称
	 */
	public String findCompanyName(String enterCode){
		Cursor cursor = null;
		// Same rules as findRole: empty string when there is no match or on error, first row only.
		String name="";
		try {
			String sql = "select * from " + TABLE_NAME_STRING+" where enter_code = ?";
			cursor = db.rawQuery(sql,new String[]{enterCode});
			if (cursor == null) {
				return name;
			}
			if (cursor.moveToFirst()) {
				name = cursor.getString(cursor
						.getColumnIndex(COMPANY_ENTER_NAME));
			}
		} catch (Exception e2) {
			Log.e("com.ralreno.yiwen_expert", e2.getMessage(), e2);
		} finally{
			if (cursor!=null){
				cursor.close();
			}
		}

		return name;
	}

	/** 根据企业代码查询更新时间
	 */
	public String findUpdateTime(String enterCode){
		Cursor cursor = null;
		String updateTime="";
		try {
			// Selects just upd_time, the value insertCompany stamped when the row was written.
			String sql = "select upd_time from " + TABLE_NAME_STRING+" where enter_code = ?";
			cursor = db.rawQuery(sql,new String[]{enterCode});
			if (cursor == null) {
				return updateTime;
			}
			if (cursor.moveToFirst()) {
				updateTime = cursor.getString(cursor
						.getColumnIndex("upd_time"));
			}
		} catch (Exception e2) {
			Log.e("com.ralreno.yiwen_expert", e2.getMessage(), e2);
		} finally{
			if (cursor!=null){
				cursor.close();
			}
		}

		return updateTime;
	}
	
	/**
	 * Deletes every row without a WHERE clause; unlike the queries above, an exception here
	 * reaches the caller.
	 */
	public void delAll(){
		db.execSQL("delete from "+TABLE_NAME_STRING);
    }
}
