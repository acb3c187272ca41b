/*
 * Reads and writes per_info rows, one per mobile, in the database DatabaseMan gives for the
 * account name. mobileFindPerson is the single read and findPerExist wraps it; add and the two
 * updates are the writes. Every call logs its errors instead of throwing.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.PersonInfoData;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The per_info table of the account's database: a contact's tags and the timestamp of the head
 * picture kept for the mobile number.
 */
public class PerInfoHelper {

	private static final String TABLE_NAME = "per_info";

	private SQLiteDatabase db = null;

	public PerInfoHelper(Context context, String oncon_account) {
		// Shares the cached handle for this account, so DatabaseMan.close closes it for this
		// helper too.
		db = DatabaseMan.getInstance().getDB(oncon_account);
	}

	/** The row of mobile, or null when there is none. */
	public PersonInfoData mobileFindPerson(String mobile) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select mobile, tags, timestamp from " + TABLE_NAME + " where mobile = ?",
					new String[] { mobile });
			// Only the first row for the mobile is read if several exist.
			if (cursor != null && cursor.moveToFirst()) {
				PersonInfoData data = new PersonInfoData();
				data.setMobile(cursor.getString(0));
				data.setTags(cursor.getString(1));
				data.setTimestamp(cursor.getString(2));
				return data;
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public boolean findPerExist(String mobile) {
		return mobileFindPerson(mobile) != null;
	}

	/**
	 * Inserts without looking for an existing row; findPerExist lets a caller choose between add
	 * and the updates.
	 */
	public void add(String mobile, String tags, String timestamp) {
		ContentValues cv = new ContentValues();
		cv.put("mobile", mobile);
		cv.put("tags", tags);
		cv.put("timestamp", timestamp);
		try {
			db.insert(TABLE_NAME, null, cv);
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	public void updateTime(String timestamp, String mobile) {
		update("timestamp", timestamp, mobile);
	}

	public void updateTagsFromMobile(String mobile, String tags) {
		update("tags", tags, mobile);
	}

	/**
	 * Changes zero rows when the mobile has no row, and nothing is inserted then.
	 */
	private void update(String column, String value, String mobile) {
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		try {
			db.update(TABLE_NAME, cv, "mobile = ?", new String[] { mobile });
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}
}
