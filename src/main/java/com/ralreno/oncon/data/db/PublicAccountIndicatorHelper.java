/*
 * Maintains the public_account_indicator table of CategoryData entries, each with an id, a name
 * and an upd_time. The batch add, delete and update each run in one transaction that rolls back
 * entirely if any statement throws, and the class also reads and clears the whole table.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;

import com.ralreno.oncon.data.CategoryData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class PublicAccountIndicatorHelper {
	private SQLiteDatabase db;

	public PublicAccountIndicatorHelper(String db_name) {
		db = DatabaseMan.getInstance().getDB(db_name);
	}

	public void add(List<CategoryData> datas) {
		try{
			db.beginTransaction();
			for (CategoryData data : datas) {
				db.execSQL("insert into public_account_indicator (id, name, upd_time) values (?,?,?)",
						new Object[] { data.id, data.name, data.updTime });
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	public void del(List<CategoryData> datas) {
		try{
			db.beginTransaction();
			for (CategoryData data : datas) {
				db.execSQL("delete from public_account_indicator where id = ?",
						new Object[] {data.id});
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * Changes the name and upd_time of the row matching each id; ids without a row are skipped,
	 * not inserted.
	 */
	public void upd(List<CategoryData> datas) {
		try{
			db.beginTransaction();
			for (CategoryData data : datas) {
				db.execSQL("update public_account_indicator set name = ?, upd_time = ? where id = ?",
						new Object[] {data.name, data.updTime, data.id });
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * Returns all rows in no defined order. It returns an empty list when the table is empty or
	 * the handle is null.
	 */
	public ArrayList<CategoryData> findAll() {
		ArrayList<CategoryData> datas = new ArrayList<CategoryData>();
		if(db!=null){
			Cursor c = db.rawQuery("select id,name,upd_time from public_account_indicator",
					null);

			if (c != null) {
				if (c.moveToFirst())
					do {
						CategoryData data = new CategoryData();
						data.id = c.getString(0);
						data.name = c.getString(1);
						data.updTime = c.getString(2);
						datas.add(data);
					} while (c.moveToNext());
				c.close();
			}
		}
		return datas;
	}

	public void delAll() {
		if(db!=null)
			db.delete("public_account_indicator", null, null);
	}
}
