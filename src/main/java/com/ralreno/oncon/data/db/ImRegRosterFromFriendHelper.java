/*
 * Keeps a list of phone numbers, each with an update-time string, in the imreg_fromfriend table of
 * the SQLCipher database that DatabaseMan returns for an enterprise code. The three add overloads
 * insert inside a transaction with no catch, so a failing insert rolls back its whole batch and
 * the exception reaches the caller. findAllRegList and findUdp_time read the rows back, and delAll
 * removes them all.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;

import com.ralreno.oncon.data.FriendData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.StringUtils2;

public class ImRegRosterFromFriendHelper {
	
	private SQLiteDatabase db;
	
	public ImRegRosterFromFriendHelper(String enter_code) {
		
		db = DatabaseMan.getInstance().getDB(enter_code);
	}
	
	public void add(List<String> lists) {
		
		try {
			// Formatted once, so every row of this batch shares the same time.
			String udp_time = StringUtils2.formatDateWithSeparators("-", ":");
			db.beginTransaction();
			for (String mobile : lists) {
				db.execSQL("insert into imreg_fromfriend (imreg_mobile, udp_time) values (?,?)",
						new Object[] { mobile, udp_time});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	public void add(ArrayList<FriendData> friendlists) {
		
		try {
			String udp_time = StringUtils2.formatDateWithSeparators("-", ":");
			db.beginTransaction();
			for (FriendData friendData : friendlists) {
				// Numbers from FriendData are normalized by formatPhoneNumber before they are
				// stored, while the string-list overload stores them as given.
				db.execSQL("insert into imreg_fromfriend (imreg_mobile, udp_time) values (?,?)",
						new Object[] { StringUtils2.formatPhoneNumber(friendData.getMobile()), udp_time});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	public void add(String mobile,String udp_time) {
		
		try {
			db.beginTransaction();
			db.execSQL("insert into imreg_fromfriend (imreg_mobile, udp_time) values (?,?)",
					new Object[] { mobile, udp_time});
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<String> findAllRegList(){

		ArrayList<String> datas = new ArrayList<String>();
		Cursor c = db.rawQuery("select imreg_mobile,udp_time from imreg_fromfriend",null);
		if (c != null) {
		    if (c.moveToFirst()) {
		        do {
					String mobile = c.getString(0);
					c.getString(1);
					// Null or empty numbers are left out of the result.
					if(!StringUtils2.isNullOrEmpty(mobile))
						datas.add(mobile);
		        } while (c.moveToNext());
		    }
		    c.close();
		}
		return datas;
	}
	
	public String findUdp_time(){
		
		String udp_time = "";
		Cursor c = db.rawQuery("select imreg_mobile,udp_time from imreg_fromfriend",null);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					// Overwritten on each row, so the result is the time of the last row read, or
					// an empty string when the table is empty.
					udp_time = c.getString(1);
					StringUtils2.isNullOrEmpty(udp_time);
				} while (c.moveToNext());
			}
			c.close();
		}
		return udp_time;
	}
	
	public void delAll(){
		
		db.delete("imreg_fromfriend", null, null);
	}
	
	
}
