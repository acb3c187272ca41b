/*
 * Keeps a phonenum and onoroff pair in the transform table. insert adds a row, delete clears the
 * table, find maps the first row to a TransformData, and isExist reports whether any row is
 * present.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;

import com.ralreno.oncon.data.TransformData;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 操作转移对象表
 * 
 */
public class TransformHelper {
	private SQLiteDatabase db;

	public TransformHelper(String dbName) {
		db = DatabaseMan.getInstance().getDB(dbName);
	}

	/**
	 * 插入数据
	 * 
	 * @param data
	 */
	public void insert(TransformData data) {
		db.execSQL("insert into transform (phonenum, onoroff) values (?,?)",
				new String[] { data.getPhonenum(), data.getOnoroff() });
	}

	/**
	 * 删除数据
	 */
	public void delete() {
		db.execSQL("delete from transform");
	}

	/**
	 * 返回具体数据或者空值
	 * 
	 * @return
	 */
	public TransformData find() {
		TransformData data = null;
		// find alone checks for a null database and returns null then; it also returns null for an
		// empty table.
		if (db == null) {
			return data;
		}
		Cursor c = db.rawQuery("select * from transform", null);
		if (c != null) {
			// Only the first row is read, even if several were inserted.
			if (c.moveToFirst()) {
				data = new TransformData();
				data.setPhonenum(c.getString(c.getColumnIndex("phonenum")));
				data.setOnoroff(c.getString(c.getColumnIndex("onoroff")));
			}
			c.close();
		}
		return data;

	}

	/**
	 * 数据是否存在
	 * 
	 * @return
	 */
	public boolean isExist() {
		boolean exist = false;
		Cursor c = db.rawQuery("select count(*) from transform", null);
		if (c != null) {
			if (c.moveToFirst()) {
				// count(*) always yields one row, so exist becomes true only for a count above
				// zero.
				if (c.getInt(0) > 0)
					exist = true;
			}
			c.close();
		}
		return exist;
	}
}
