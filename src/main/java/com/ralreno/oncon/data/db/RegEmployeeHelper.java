/*
 * Reads and writes employee rows of the reg_employee table in the per-user SQLCipher database,
 * converting each row to and from an EnterpriseEmployee. Queries are scoped by enter_code and pass
 * each row through cursorToEmp. insertEmployee and updateEmployee write the same columns, and
 * insertEETransaction batches inserts in one transaction. The employee's dept_id column is kept in
 * the object's parentId, which ties employees to department rows.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.EnterpriseEmployee;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class RegEmployeeHelper {

	private SQLiteDatabase db;
	final static String TABLENAME = "reg_employee";

	public RegEmployeeHelper(String uid) {
		DatabaseMan databaseMan = DatabaseMan.getInstance();
		db = databaseMan.getDB(uid);
	}

	/**
	 * The list is created before the query and filled in place. No rows gives an empty list, and a
	 * null cursor gives null. On a conversion error the exception is logged and the rows read so
	 * far are returned.
	 */
	public ArrayList<EnterpriseEmployee> getAll(String enterCode) {
		ArrayList<EnterpriseEmployee> list = null;
		list = new ArrayList<EnterpriseEmployee>();
		Cursor cursor = null;
		try {
			String sql = "select * from " + TABLENAME + " where enter_code = ?";
			cursor = this.db.rawQuery(sql, new String[] { enterCode });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				do {
					list.add(cursorToEmp(cursor));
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
	 * Lists the employees of one department, sorted by sort_no in ascending order.
	 */
	public ArrayList<EnterpriseEmployee> getAllByDeptid(String enterCode,
			String deptId) {
		ArrayList<EnterpriseEmployee> list = null;
		list = new ArrayList<EnterpriseEmployee>();
		Cursor cursor = null;
		try {
			String sql = "select * from " + TABLENAME
					+ " where enter_code = ? and dept_id = ? order by sort_no";
			cursor = this.db.rawQuery(sql,
					new String[] { enterCode, deptId });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				do {
					list.add(cursorToEmp(cursor));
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
	 * The cursor must sit on a row. dept_id becomes parentId, and isDept is false, which tells
	 * these objects apart from the branches built by RegDeptHelper. level must be numeric text,
	 * for example "2" becomes 2, or parseInt throws.
	 */
	public EnterpriseEmployee cursorToEmp(Cursor cursor) {
		EnterpriseEmployee e = new EnterpriseEmployee();
		e.setEnterCode(cursor.getString(cursor.getColumnIndex("enter_code")));
		e.setName(cursor.getString(cursor.getColumnIndex("emp_name")));
		e.setEmpId(cursor.getString(cursor.getColumnIndex("emp_id")));
		e.setParentId(cursor.getString(cursor.getColumnIndex("dept_id")));
		e.setSort_no(cursor.getInt(cursor.getColumnIndex("sort_no")));
		e.setMobile(cursor.getString(cursor.getColumnIndex("emp_mobile")));
		e.setEmail(cursor.getString(cursor.getColumnIndex("emp_email")));
		e.setPostion(cursor.getString(cursor.getColumnIndex("emp_position")));
		e.setSex(cursor.getString(cursor.getColumnIndex("emp_sex")));
		e.setDept(false);
		e.setLevel(Integer.parseInt(cursor.getString(cursor
				.getColumnIndex("level"))));
		return e;
	}

	public void insertEmployee(EnterpriseEmployee eb) {
		ContentValues cv = new ContentValues();
		cv.put("enter_code", eb.getEnterCode());
		cv.put("emp_email", eb.getEmail());
		cv.put("emp_id", eb.getEmpId());
		cv.put("dept_id", eb.getParentId());
		cv.put("sort_no", eb.getSort_no());
		cv.put("emp_name", eb.getName());
		cv.put("emp_mobile", eb.getMobile());
		cv.put("emp_sex", eb.getSex());
		cv.put("emp_position", eb.getPostion());
		cv.put("level", eb.getLevel() + "");
		db.insert(TABLENAME, null, cv);
	}

	/**
	 * Inserts are committed only if every insertEmployee call returns. Otherwise endTransaction
	 * rolls back the whole batch, and the exception is only printed.
	 */
	public void insertEETransaction(List<EnterpriseEmployee> list) {
		db.beginTransaction();// 开始事务
		try {
			for (int i = 0; i < list.size(); i++) {
				insertEmployee(list.get(i));
			}
			db.setTransactionSuccessful();// 设置事务标志为成功，当结束事务时就会提交事务
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Unlike the branch update, this one also writes sort_no. Rows are matched on enter_code and
	 * emp_id, so the emp_id value itself stays the same.
	 */
	public void updateEmployee(EnterpriseEmployee eb) {
		ContentValues cv = new ContentValues();
		cv.put("enter_code", eb.getEnterCode());
		cv.put("emp_email", eb.getEmail());
		cv.put("emp_id", eb.getEmpId());
		cv.put("dept_id", eb.getParentId());
		cv.put("sort_no", eb.getSort_no());
		cv.put("emp_name", eb.getName());
		cv.put("emp_mobile", eb.getMobile());
		cv.put("emp_sex", eb.getSex());
		cv.put("emp_position", eb.getPostion());
		cv.put("level", eb.getLevel() + "");
		db.update(TABLENAME, cv, "enter_code = ? and emp_id=?", new String[] {eb.getEnterCode(), eb.getEmpId() });
	}

	/**
	 * Deletes only the employee in the given enterprise. The same emp_id in other enterprises is
	 * left alone.
	 */
	public void deleteEmployee(String enterCode,String id) {
		Log.d("tester", "delete employee:"+id);
		db.delete(TABLENAME, "enter_code = ? and emp_id=?", new String[] { enterCode,id });
	}

	/**
	 * Returns the first matching employee, or null when none matches or the query fails.
	 */
	public EnterpriseEmployee getEmployeeById(String enterCode,String id) {
		EnterpriseEmployee eb = null;
		Cursor cursor = null;
		try {
			String sql = "select * from " + TABLENAME + " where enter_code = ? and emp_id = ?";
			cursor = this.db.rawQuery(sql, new String[] { enterCode,id });
			if (cursor == null) {
				return null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				eb = cursorToEmp(cursor);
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
	 * Has no where clause, so rows of every enter_code are removed.
	 */
	public void delAll() {
		db.execSQL("delete from " + TABLENAME);
	}

}
