/*
 * Keeps a recent-contacts list in the current table, one row per enterprise code and employee id
 * with a last_time value. add does not replace an existing pair, so callers check isExist first
 * and then call either updateLt or add. findAll joins the entries with the member table to add
 * each person's mobile and name.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;

import com.ralreno.oncon.data.CurrentData;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class CurrentHelper {
	private SQLiteDatabase db = null;
	public CurrentHelper(String userid) {
		db = DatabaseMan.getInstance().getDB(userid);
	}

	public void updateLt(CurrentData pData) {
		db.execSQL(
				"update current set last_time=? where enter_code=? and empid=?",
				new Object[] { pData.getLast_time(),
						pData.getEnter_code(), pData.getEmpid() });
	}

	/**
	 * True when at least one row matches both enter_code and empid.
	 */
	public boolean isExist(CurrentData pData) {
		boolean isExist = false;
		String sql = "select * from current where enter_code=? and empid=?";
		Cursor cursor = db.rawQuery(sql, new String[] {
				pData.getEnter_code(), pData.getEmpid() });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				isExist = true;
			}
			cursor.close();
		}
		return isExist;
	}

	public void add(CurrentData pData) {
		db.execSQL(
				"insert into current (enter_code,empid,last_time) values (?,?,?)",
				new Object[] { pData.getEnter_code(),
						pData.getEmpid(), pData.getLast_time() });
	}

	/**
	 * True only if some row was removed, so an already empty table gives false.
	 */
	public boolean delAll() {
		return db.delete("current", null, null) > 0;
	}

	public boolean del(CurrentData pData) {
		return db.delete(
				"current",
				" enter_code = ? and empid = ?",
				new String[] { pData.getEnter_code(),
						pData.getEmpid() }) > 0;
	}

	public ArrayList<CurrentData> findAll() {
		// Stays null when the join returns no rows, so callers get null rather than an empty list.
		ArrayList<CurrentData> group_members = null;
		// Only entries with a matching member row are returned, newest last_time first, at most 36
		// of them.
		String sql = "select c.enter_code, c.empid, c.last_time, m.mobile, m.name from current c, member m where c.enter_code = m.enter_code and c.empid = m.empid order by last_time desc limit 36 offset 0";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				group_members = new ArrayList<CurrentData>();
				do {
					CurrentData group_data = new CurrentData();
					group_data.setEnter_code(cursor.getString(cursor
							.getColumnIndex("enter_code")));
					group_data
							.setEmpid(cursor.getString(cursor
									.getColumnIndex("empid")));
					group_data.setLast_time(cursor.getString(cursor
							.getColumnIndex("last_time")));
					// The mobile column can hold several numbers joined by '|'; only the first is
					// kept, so for example "138|139" gives "138".
					String[] mobiles = cursor.getString(cursor
							.getColumnIndex("mobile"))
							.split("\\|");
					if (mobiles.length > 0) {
						group_data.setMobile(mobiles[0]);
					} else {
						group_data.setMobile(null);
					}

					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					group_data.setName(name);
					group_members.add(group_data);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return group_members;
	}
}
