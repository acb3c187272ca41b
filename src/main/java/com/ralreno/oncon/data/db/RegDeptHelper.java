/*
 * Reads and writes department rows of the reg_dept table in the per-user SQLCipher database,
 * converting each row to and from an EnterpriseBranch. Every read goes through rawQuery with bound
 * parameters and hands each row to cursorToBranch. Inserts and updates build ContentValues from
 * the same column names, so a column rename must be made on both the read and the write side.
 * insertEBTransaction wraps repeated insertEnterpriseBranch calls in one transaction.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.EnterpriseBranch;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Data access for the reg_dept table, one row per department, always scoped by enter_code except
 * in delAll.
 */
public class RegDeptHelper {

	/**
	 * Set once in the constructor from the uid's database and shared by every method, so one
	 * helper always works on one user's data.
	 */
	private SQLiteDatabase db;
	final static String TABLENAME = "reg_dept";

	public RegDeptHelper(String uid) {
		DatabaseMan databaseMan = DatabaseMan.getInstance();
		db = databaseMan.getDB(uid);
	}

	/**
	 * Returns the rows for one enterprise in no defined order. With no matching rows the result is
	 * an empty list. It is null only if rawQuery returns null. If a row fails to convert, the
	 * exception is logged and the rows read so far are returned.
	 */
	public ArrayList<EnterpriseBranch> getAll(String enterCode){
		ArrayList<EnterpriseBranch> list = null;
		list = new ArrayList<EnterpriseBranch>();
		Cursor cursor = null;
		try {
			String sql = "select * from " + TABLENAME + " where enter_code = ?";
			cursor = this.db.rawQuery(sql, new String[] { enterCode });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				list = new ArrayList<EnterpriseBranch>();
				do {
					list.add(cursorToBranch(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return list;
	}
	
	/**
	 * Same as getAll but drops rows whose dept_id is the text '0'. The comparison is on strings,
	 * so a dept_id of '00' is still returned.
	 */
	public ArrayList<EnterpriseBranch> getAllWihtoutEnter(String enterCode){
		ArrayList<EnterpriseBranch> list = null;
		list = new ArrayList<EnterpriseBranch>();
		Cursor cursor = null;
		try {
			String sql = "select * from " + TABLENAME + " where enter_code = ? and dept_id <>'0'";
			cursor = this.db.rawQuery(sql, new String[] { enterCode });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				list = new ArrayList<EnterpriseBranch>();
				do {
					list.add(cursorToBranch(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return list;
	}
	
	/**
	 * Lists the direct children of one parent, sorted by sort_no in ascending order, for example
	 * sort_no 1, 2, 5.
	 */
	public ArrayList<EnterpriseBranch> getAllSub(String enterCode,String pid){
		ArrayList<EnterpriseBranch> list = null;
		list = new ArrayList<EnterpriseBranch>();
		Cursor cursor = null;
		try {
			String sql = "select * from " + TABLENAME + " where enter_code = ? and dept_pid = ? order by sort_no";
			cursor = this.db.rawQuery(sql, new String[] { enterCode,pid });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				list = new ArrayList<EnterpriseBranch>();
				do {
					list.add(cursorToBranch(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return list;
	}

	/**
	 * The cursor must already sit on a row. Columns are looked up by name, so their order in the
	 * table does not matter. level is stored as text and parsed back, so "3" becomes 3. A null or
	 * non-numeric level throws NumberFormatException, which the query methods catch and log.
	 * isDept is forced to true.
	 */
	public EnterpriseBranch cursorToBranch(Cursor cursor) {
		EnterpriseBranch b = new EnterpriseBranch();
		b.setEnterCode(cursor.getString(cursor.getColumnIndex("enter_code")));
		b.setName(cursor.getString(cursor.getColumnIndex("deptname")));
		b.setId(cursor.getString(cursor.getColumnIndex("dept_id")));
		b.setSort_no(cursor.getInt(cursor.getColumnIndex("sort_no")));
		b.setParentId(cursor.getString(cursor.getColumnIndex("dept_pid")));
		b.setEmpNumber(cursor.getString(cursor.getColumnIndex("emp_amount")));
		b.setLevel(Integer.parseInt(cursor.getString(cursor
				.getColumnIndex("level"))));
		b.setDept(true);
		return b;
	}

	public void insertEnterpriseBranch(EnterpriseBranch eb) {
		ContentValues cv = new ContentValues();
		cv.put("enter_code", eb.getEnterCode());
		cv.put("dept_id", eb.getId());
		cv.put("dept_pid", eb.getParentId());
		cv.put("deptname", eb.getName());
		cv.put("emp_amount", eb.getEmpNumber());
		// level is written as a decimal string so that cursorToBranch can read it back with
		// Integer.parseInt.
		cv.put("level", eb.getLevel() + "");
		cv.put("sort_no", eb.getSort_no());
		db.insert(TABLENAME, null, cv);
	}
	

	/**
	 * All inserts share one transaction. If any insert throws, setTransactionSuccessful is skipped
	 * and endTransaction rolls back every row from this call.
	 */
	public void insertEBTransaction(List<EnterpriseBranch> list) {
		db.beginTransaction();// 开始事务
		try {
			for (int i = 0; i < list.size(); i++) {
				insertEnterpriseBranch(list.get(i));
			}
			db.setTransactionSuccessful();// 设置事务标志为成功，当结束事务时就会提交事务
		} catch (Exception e) {
			// The exception is printed but not rethrown, so the caller cannot tell a rolled-back
			// batch from a committed one.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Matches on enter_code and dept_id, so rows with the same dept_id in other enterprises are
	 * left alone; sort_no is not written and keeps its old value.
	 */
	public void updateEnterpriseBranch(EnterpriseBranch eb) {
		ContentValues cv = new ContentValues();
		cv.put("enter_code", eb.getEnterCode());
		cv.put("dept_id", eb.getId());
		cv.put("dept_pid", eb.getParentId());
		cv.put("deptname", eb.getName());
		cv.put("emp_amount", eb.getEmpNumber());
		cv.put("level", eb.getLevel() + "");
		// dept_id is both written and matched, so this call cannot move a row to another id.
		db.update(TABLENAME, cv, "enter_code = ? and dept_id = ?", new String[] { eb.getEnterCode(), eb.getId() });

	}
	
	public void deleteEnterpriseBranch(String enterCode,String id) {
		Log.d("tester", "delete branch enterid/did:"+enterCode+"/"+id);
		db.delete(TABLENAME, "enter_code = ? and dept_id = ?", new String[] { enterCode,id });
	}

	/**
	 * Returns the first row matching enterprise and id, or null when none matches or the query
	 * fails.
	 */
	public EnterpriseBranch getEnterpriseBranchById(String enterCode,String id) {
		EnterpriseBranch eb = null;
		Cursor cursor = null;
		try {
			String sql = "select * from " + TABLENAME + " where enter_code = ? and dept_id = ?";
			cursor = this.db.rawQuery(sql, new String[] { enterCode,id });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				eb = cursorToBranch(cursor);
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return eb;
	}

	/**
	 * Returns only one child of the parent. With no order by, which child comes back when several
	 * match is not defined.
	 */
	public EnterpriseBranch getEnterpriseBranchByPid(String enterCode,String pid) {
		EnterpriseBranch eb = null;
		Cursor cursor = null;
		try {
			String sql = "select * from " + TABLENAME + " where enter_code = ? and dept_pid = ?";
			cursor = this.db.rawQuery(sql, new String[] { enterCode,pid });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				eb = cursorToBranch(cursor);
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return eb;
	}
	
	public void delAll(){
		db.execSQL("delete from " + TABLENAME);
	}

}
