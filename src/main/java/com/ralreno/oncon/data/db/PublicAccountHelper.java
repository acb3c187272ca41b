/*
 * Keeps the public_account table in step with lists of PublicAccountData and reads rows back into
 * those objects. Each account's menus are serialized into the single menu column with
 * MenuData.getMenusStr and rebuilt with MenuData.parseMenus on every read, so the two must agree
 * on the format. The batch add, del and upd run a whole list in one transaction that commits only
 * if every statement succeeds. The readers select the columns in a fixed order that their
 * index-based getters depend on.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;

import com.ralreno.oncon.data.MenuData;
import com.ralreno.oncon.data.PublicAccountData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class PublicAccountHelper {
	private SQLiteDatabase db;

	public PublicAccountHelper(String db_name) {
		db = DatabaseMan.getInstance().getDB(db_name);
	}

	/**
	 * An exception from any insert propagates out of the loop and skips setTransactionSuccessful,
	 * so endTransaction rolls back every row of the batch. hasorder is not in the column list, so
	 * new rows are inserted without it.
	 */
	public void add(List<PublicAccountData> datas) {
		try{
			db.beginTransaction();
			
			for (PublicAccountData data : datas) {
				db.execSQL("insert into public_account (id, name, desc, menu, upd_time, model, auto_reply_status, menu_status) values (?,?,?,?,?,?,?,?)",
						new Object[] { data.id, data.name, data.desc, MenuData.getMenusStr(data.menus), data.upd_time, data.model, data.auto_reply_status, data.menu_status});
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * Inserts one account through a database the caller supplies instead of this helper's. It is
	 * synchronized on the class and does nothing when that database is null.
	 */
	public synchronized static void add(SQLiteDatabase db, PublicAccountData data){
		if(db!=null){
			db.execSQL("insert into public_account (id, name, desc, menu, upd_time, model, auto_reply_status, menu_status) values (?,?,?,?,?,?,?,?)",
					new Object[] { data.id, data.name, data.desc, MenuData.getMenusStr(data.menus), data.upd_time, data.model, data.auto_reply_status, data.menu_status});
		}
	}

	/**
	 * Deletes by id only: ids with no row are ignored, and any exception rolls back the whole
	 * batch.
	 */
	public void del(List<PublicAccountData> datas) {
		try{
			db.beginTransaction();
			
			for (PublicAccountData data : datas) {
				db.execSQL("delete from public_account where id = ?",
						new Object[] {data.id});
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * Rewrites every column except id for each matching row, and unlike add it also writes
	 * hasorder. An id with no row is skipped silently, not inserted.
	 */
	public void upd(List<PublicAccountData> datas) {
		try{
			db.beginTransaction();
	
			for (PublicAccountData data : datas) {
				db.execSQL("update public_account set name = ?, desc = ?, menu = ?, upd_time = ?, hasorder = ?, model = ?, auto_reply_status = ?, menu_status = ? where id = ?",
						new Object[] { data.name, data.desc, MenuData.getMenusStr(data.menus), data.upd_time, data.hasorder, data.model, data.auto_reply_status, data.menu_status, data.id});
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * Single-row form of upd with no transaction; does nothing when the handle is null.
	 */
	public void upd(PublicAccountData data){
		if(db!=null){
			db.execSQL("update public_account set name = ?, desc = ?, menu = ?, upd_time = ?, hasorder = ?, model = ?, auto_reply_status = ?, menu_status = ? where id = ?",
					new Object[] { data.name, data.desc, MenuData.getMenusStr(data.menus), data.upd_time, data.hasorder, data.model, data.auto_reply_status, data.menu_status, data.id});
		}
	}

	public ArrayList<PublicAccountData> findAll(){
		ArrayList<PublicAccountData> datas = new ArrayList<PublicAccountData>();
		if(db!=null){
			Cursor c = db.rawQuery("select id,name,desc,menu,upd_time,hasorder, model, auto_reply_status, menu_status from public_account",
					null);

			if (c != null) {
				if (c.moveToFirst())
					do {
						PublicAccountData data = new PublicAccountData();
						// Indexes 0 to 8 follow the order of the select list, so reordering that
						// list means changing these reads too.
						data.id = c.getString(0);
						data.name = c.getString(1);
						data.desc = c.getString(2);
						data.menus.addAll(MenuData.parseMenus(c.getString(3)));
						data.upd_time = c.getString(4);
						data.hasorder = c.getString(5);
						data.model = c.getString(6);
						data.auto_reply_status = c.getString(7);
						data.menu_status = c.getString(8);
						datas.add(data);
					} while (c.moveToNext());
				c.close();
			}
		}
		return datas;
	}
	
	/**
	 * Matches a substring of id or name: a key of ab becomes %ab% and finds any id or name
	 * containing ab. A % or _ inside key also acts as a LIKE wildcard, and a null key becomes the
	 * text null through string concatenation.
	 */
	public ArrayList<PublicAccountData> findLists(String key) {
		ArrayList<PublicAccountData> datas = new ArrayList<PublicAccountData>();
		if(db!=null){
			Cursor c = db.rawQuery(
					"select id,name,desc,menu,upd_time,hasorder, model, auto_reply_status, menu_status from public_account where id like ? or name like ?",
					new String[] { "%" + key + "%", "%" + key + "%" });

			if (c != null) {
				if (c.moveToFirst())
					do {
						PublicAccountData data = new PublicAccountData();
						data.id = c.getString(0);
						data.name = c.getString(1);
						data.desc = c.getString(2);
						data.menus.addAll(MenuData.parseMenus(c.getString(3)));
						data.upd_time = c.getString(4);
						data.hasorder = c.getString(5);
						data.model = c.getString(6);
						data.auto_reply_status = c.getString(7);
						data.menu_status = c.getString(8);
                        datas.add(data);	
					} while (c.moveToNext());
				c.close();
			}
		}
		return datas;
	}
	
	/**
	 * Loops over every row with this id and keeps the last one read; the result is null only when
	 * no row matches.
	 */
	public PublicAccountData find(String id){
		PublicAccountData data = null;
		if(db!=null){
			Cursor c = db.rawQuery("select id,name,desc,menu,upd_time,hasorder, model, auto_reply_status, menu_status from public_account where id = ?",
					new String[] { id });

			if (c != null) {
				if (c.moveToFirst())
					do {
						data = new PublicAccountData();
						data.id = c.getString(0);
						data.name = c.getString(1);
						data.desc = c.getString(2);
						data.menus.addAll(MenuData.parseMenus(c.getString(3)));
						data.upd_time = c.getString(4);
						data.hasorder = c.getString(5);
						data.model = c.getString(6);
						data.auto_reply_status = c.getString(7);
						data.menu_status = c.getString(8);
					} while (c.moveToNext());
				c.close();
			}
		}
		return data;
	}

	/**
	 * Removes every row; does nothing when the handle is null.
	 */
	public void delAll() {
		if(db!=null)
			db.delete("public_account", null, null);
	}
}
