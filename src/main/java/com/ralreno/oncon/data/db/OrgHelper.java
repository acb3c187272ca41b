/*
 * Reads and clears organisation rows in the org table of a per-account database, and counts
 * matching rows in the member table. findAll builds an Orgnization for each org row and fills its
 * count through selectCountFromMember for that enterprise code. findOrg returns only the
 * enterprise name, and findRealOrg limits the search to entries whose additional marker is null or
 * the real-enterprise value.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.Orgnization;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class OrgHelper {
	private SQLiteDatabase db = null;
	public OrgHelper(String oncon_account){
		db =  DatabaseMan.getInstance().getDB(oncon_account);
	}
	
	public ArrayList<Orgnization> findAll() {
		ArrayList<Orgnization> list = null;
		Cursor cursor = null; 
		// findAll returns an empty list when org has no rows, null if rawQuery gives no cursor,
		// and the orgs read so far if an exception interrupts the loop.
		list = new ArrayList<Orgnization>();
		try {
			cursor = db.rawQuery("select * from org",null);
			if(cursor == null){
				return null;
			}
			if(cursor!= null&&cursor.moveToFirst()){
				do{
					  Orgnization o = new Orgnization();
					  o.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					  o.setEnter_code(cursor.getString(cursor.getColumnIndex("enter_code")));
					  o.setEnter_name(cursor.getString(cursor.getColumnIndex("enter_name")));
					  o.setReal_name(cursor.getString(cursor.getColumnIndex("real_name")));
					  o.setAdditional(cursor.getString(cursor.getColumnIndex("additional")));
					  // Passes no department, so this is the exact-code member count, stored as a
					  // string.
					  o.setCount(selectCountFromMember(o.getEnter_code(),null)+"");
					  list.add(o);
				}while(cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert",  e.getMessage(), e);
		}finally{
			if(cursor!=null){
				cursor.close();
			} 
		} 
		return list;
	}
	
	/**
	 * 按部门和企业代码、仅企业代码或全部统计成员数
	 */
	public int selectCountFromMember(String enterCode,String dptmtId){
		int count = 0;
		Cursor cursor = null;
		// With both arguments the code is matched as a substring, e.g. enterCode "12" also counts
		// members of "A12B"; with only a code the match is exact; with neither, all members are
		// counted.
		if(dptmtId!=null&&dptmtId.length()>0 && enterCode !=null && enterCode.length()>0){
			cursor = db.rawQuery("select count(*) from member where " +
					"dptmt_id=? and enter_code like ?",new String[]{dptmtId,"%"+enterCode+"%"});
		}else if(enterCode !=null && enterCode.length()>0){
			cursor = db.rawQuery("select count(*) from member where enter_code=?",new String[]{enterCode});
		}else{
			cursor = db.rawQuery("select count(*) from member",null);
		}
		// There is no try block here, so query errors reach the caller; inside findAll they are
		// caught by its handler.
		if(cursor!=null && cursor !=null){
			if(cursor.moveToFirst()){
				count = cursor.getInt(0);
			}
			cursor.close();
			cursor = null;
		}
		return count;
	}
	
	public String  findOrg(String orgCode) {
		String r = "";
		Cursor cursor = null; 
		try {
			cursor = db.rawQuery("select * from org where enter_code = ?",new String[]{orgCode});
			// Returns the name from the first matching row, or "" if none matches or the query
			// fails.
			if(cursor!= null&&cursor.moveToFirst()){
				do{
					  r = cursor.getString(cursor.getColumnIndex("enter_name"));
					  break;
				}while(cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert",  e.getMessage(), e);
		}finally{
			if(cursor!=null){
				cursor.close();
			} 
		} 
		return r;
	}
	
	
	/**只查询实际企业代码*/
	public Orgnization findRealOrg(String enterCode) {
		Orgnization o = null;
		Cursor cursor = null; 
		try {
			// The marker constant is concatenated into the SQL as a quoted literal; only the
			// enterprise code is bound as a parameter.
			String sql = "select * from org where (additional is null or additional = '"+Orgnization.ADDITIONAL_REAL_ENT+"') and enter_code = ?";
			cursor = db.rawQuery(sql,new String[]{enterCode});
			if(cursor!= null&&cursor.moveToFirst()){
				do{
					  o = new Orgnization();
					  o.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					  o.setEnter_code(cursor.getString(cursor.getColumnIndex("enter_code")));
					  o.setEnter_name(cursor.getString(cursor.getColumnIndex("enter_name")));
					  o.setReal_name(cursor.getString(cursor.getColumnIndex("real_name")));
					  o.setAdditional(cursor.getString(cursor.getColumnIndex("additional")));
					  // Here count holds the number of matching org rows, not a member count as in
					  // findAll; with several matches the last row's fields win, and null is
					  // returned if none match.
					  o.setCount(cursor.getCount()+"");
				}while(cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert",  e.getMessage(), e);
		}finally{
			if(cursor!=null){
				cursor.close();
			} 
		} 
		return o;
		
	}
	
	/**
	 * Removes every org row; unlike the other methods, errors are not caught.
	 */
	public void delAll(){
		db.execSQL("delete from org");
	}
}
