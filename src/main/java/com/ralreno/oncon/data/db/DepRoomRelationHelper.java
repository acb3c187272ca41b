/*
 * Reads and writes the deproom_relation table, which pairs department ids with room ids, in the
 * database that DatabaseMan returns for one enter code. Rows are grouped by the org id stored in
 * their enter_code column. add can replace an org's rows inside one transaction, and
 * getRoomIdByDepId filters on that same org id.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;

import com.ralreno.oncon.data.DepRoomRelationData;

import java.text.SimpleDateFormat;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.StringUtils2;

public class DepRoomRelationHelper {
	private SQLiteDatabase db;
	private SimpleDateFormat sdf;


	public DepRoomRelationHelper(String enter_code) {
		db = DatabaseMan.getInstance().getDB(enter_code);
		sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Returns true only when the table holds at least one row for any org, and false for an empty
	 * table or a null cursor.
	 */
	public boolean isExistTableData(){
		Cursor c = db.rawQuery("select count(*) from deproom_relation",null);
		boolean result = false;
		if (c != null) {
			if (c.moveToFirst()) {
				int count = c.getInt(0);
				if (count>0) {
					result = true;
				}
			}
			c.close();
		}
		return result;
	}

	/**
	 * Inserts every item in one transaction. With isDelete set, the org's old rows are removed
	 * inside the same transaction, so a failure part-way rolls back both the delete and the
	 * inserts. Null ids are stored as empty strings, and udp_time is always written as an empty
	 * string.
	 */
	public void add(List<DepRoomRelationData> list,String orgid,boolean isDelete) {
		try {
			db.beginTransaction();
			if(isDelete){
				delAllByOrgId(orgid);
			}
			for (DepRoomRelationData d : list) {
				db.execSQL("insert into deproom_relation (depid, roomid, thdroomid,udp_time,enter_code) " +
						"values (?,?,?,?,?)", new Object[]{
						StringUtils2.nullToEmpty(d.depid),
						StringUtils2.nullToEmpty(d.roomid),
						StringUtils2.nullToEmpty(d.thdroomid),
						"",orgid
				});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void delAll() {
		db.delete("deproom_relation", null, null);
	}
	
	public void delAllByOrgId(String orgid) {
		db.delete("deproom_relation", "enter_code = ?", new String[]{orgid});
	}


	/**
	 * Walks every row and keeps overwriting the result, so it returns the udp_time of the last row
	 * in cursor order, or an empty string when the table has no rows.
	 */
	public String findUdp_time() {
		String result = "";
		Cursor c = db.rawQuery("select udp_time from deproom_relation", null);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					String udp_time = c.getString(0);
					result = udp_time;
					StringUtils2.isNullOrEmpty(udp_time);
				} while (c.moveToNext());
			}
			c.close();
		}
		return result;
	}

	/**
	 * Returns the roomid of the first row matching both department and org. It returns an empty
	 * string for a null or empty depId or when nothing matches.
	 */
	public String getRoomIdByDepId(String depId,String orgid) {
		if (StringUtils2.isNullOrEmpty(depId)){
			return "";
		}
		String roomId ="";
		String sql = "select * from deproom_relation where depid=? and enter_code=?";
		Cursor c = db.rawQuery(sql, new String[]{depId,orgid});
		if (c != null) {
			if (c != null && c.moveToFirst()) {
				roomId = c.getString(c.getColumnIndex("roomid"));
			}
			c.close();
		}
		return roomId;
	}

}
