/*
 * Stores enter_code and empid pairs in the recommend table and reads them back joined with member
 * to get a name and a mobile number.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;

import com.ralreno.oncon.data.RecommendData;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/** 好友推荐 */
public class RecommendHelper {
	private SQLiteDatabase db;

	public RecommendHelper(String db_name) {
		db = DatabaseMan.getInstance().getDB(db_name);
	}

	public void add(String enter_code, String empid) {
		db.execSQL("insert into recommend (enter_code, empid) values (?,?)",
				new Object[] {enter_code, empid});
	}
	
	/**
	 * Returns true only when at least one row was deleted, so it returns false on an already empty
	 * table.
	 */
	public boolean delAll(){
		return db.delete("recommend", null , null)>0;
	}
	
	/**
	 * The inner join drops recommendations that have no matching member row. Returns null, not an
	 * empty list, when nothing matches.
	 */
	public ArrayList<RecommendData> findAll(){
		ArrayList<RecommendData> lists = null;
		Cursor c = db.rawQuery("select r.enter_code, r.empid, m.name, m.mobile from recommend r, member m where r.enter_code = m.enter_code and r.empid = m.empid", null);
		if(c!=null){
			if(c.moveToFirst()){
				lists = new ArrayList<RecommendData>();
				do{
					RecommendData data = new RecommendData();
					data.setEnter_code(c.getString(0));
					data.setEmpid(c.getString(1));
					data.setName(c.getString(2));
					String mobile = c.getString(3);
					// Keeps only the first part of a pipe-separated mobile: a|b gives a, an empty
					// string stays empty, and a null column gives null.
					String[] mobiles = mobile != null ? mobile.split("\\|") : new String[0];
					data.setMobile(mobiles.length > 0 ? mobiles[0] : null);
					lists.add(data);
				}while(c.moveToNext());
			}
			c.close();
		}
		return lists;
	}
	
}
