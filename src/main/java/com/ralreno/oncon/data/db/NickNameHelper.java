/*
 * Keeps a table from mobile number to name, with the time each name was last written, in the
 * per-account database chosen by the constructor. add upserts by first looking the number up with
 * find and then inserting or updating; del removes entries. Failures are logged, not thrown.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.StringUtils2;

public class NickNameHelper {

	/**
	 * 手机号对应名字数据表
	 */
	private static final String TABLE_NAME = "nickname";

	private static final String PHONE_COLUMN = "mobile";

	private static final String NAME_COLUMN = "name";

	private static final String TIME_COLUMN = "upd_time";

	private SQLiteDatabase db = null;

	public NickNameHelper(String oncon_account) {
		db = DatabaseMan.getInstance().getDB(oncon_account);
	}

	/**
	 * 删除手機號
	 */
	public void del(String mobile) {
		try {
			// Deletes every row for that number if several exist.
			db.delete(TABLE_NAME, PHONE_COLUMN + " = ?", new String[] { mobile });
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/**
	 * 查找手機號，返回名字和更新时间；查询没有返回游标时返回 null
	 */
	public String[] find(String mobile) {
		Cursor cursor = null;
		// Default result when no row matches: two empty strings, which add reads as "not present".
		String[] str = new String[] { "", "" };
		try {
			String query = "select " + NAME_COLUMN + ", " + TIME_COLUMN + " from " + TABLE_NAME + " where " + PHONE_COLUMN + " = ?";
			cursor = db.rawQuery(query, new String[] { mobile });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				// If several rows share the number, the loop leaves the last one's name and time
				// in the result.
				do {
					str[0] = cursor.getString(cursor.getColumnIndex(NAME_COLUMN));
					str[1] = cursor.getString(cursor.getColumnIndex(TIME_COLUMN));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
		return str;
	}

	/**
	 * Only add is synchronized, so its find-then-write pair is atomic only against other add calls
	 * on this instance.
	 */
	public synchronized void add(String moble, String name) {
		try {
			if (StringUtils2.isNullOrEmpty(find(moble)[0])) {
				ContentValues initialValues = new ContentValues();
				initialValues.put(PHONE_COLUMN, moble);
				initialValues.put(NAME_COLUMN, name);
				// Stamps the current date and time using "-" and ":" as separators.
				initialValues.put(TIME_COLUMN, StringUtils2.formatDateWithSeparators("-", ":"));
				db.insert(TABLE_NAME, null, initialValues);
			} else {
				ContentValues initialValues = new ContentValues();
				initialValues.put(NAME_COLUMN, name);
				initialValues.put(TIME_COLUMN, StringUtils2.formatDateWithSeparators("-", ":"));
				db.update(TABLE_NAME, initialValues, PHONE_COLUMN + " = ?", new String[] {moble});
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

}
