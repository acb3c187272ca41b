/*
 * Queries and edits the department table, and counts rows in the member table, in the database
 * that DatabaseMan returns for one enter code. The reader methods turn cursor rows into
 * DepartmentData objects. findAllDepByEnterCode instead fills the shared MyApplication.deptMap and
 * sets MyApplication.isLoadingDept around the load. findByParent puts a synthetic direct-members
 * entry ahead of the sub-departments. Writes go through single statements or through edit, which
 * applies a batch of add, modify and delete operations in one transaction. After close, db is
 * null, so no other method can run on that instance.
 */
package com.ralreno.oncon.data.db;

import android.content.Context;
import android.database.Cursor;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.StringUtils2;

public class DepartmentHelper {
	private Context mContext;
	private SQLiteDatabase db;

	public DepartmentHelper(String enter_code) {
		mContext = MyApplication.getInstance().getApplicationContext();
		db = DatabaseMan.getInstance().getDB(enter_code);
	}

	/**
	 * Clears the field after closing, so every later query or write on this helper would hit a
	 * null db.
	 */
	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
	}

	/**
	 * 查询上级部门下有人员的子部门
	 * @param enterCode 企业编号
	 * @param parentid 上级ID
	 * @return
	 */
	public ArrayList<DepartmentData> findParent2(String enterCode,
			String parentid) {
		// Stays null rather than becoming an empty list when no department matches, so callers
		// must check for null.
		ArrayList<DepartmentData> result = null;
		// Keeps only child departments with a positive mem_num, sorted by deptseq, and copies
		// mem_num into count as a string.
		String sql = "select * from department where enter_code = ? and "
				+ "parentid = ? and mem_num is not null and mem_num > 0 order by deptseq";
		Cursor cursor = db.rawQuery(sql,
				new String[] { enterCode, parentid });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = new ArrayList<DepartmentData>();
				do {
					DepartmentData item = new DepartmentData();
					item.setDeptid(cursor.getString(cursor
							.getColumnIndex("deptid")));
					item.setDeptname(cursor.getString(cursor
							.getColumnIndex("deptname")));
					item.setDeptab(cursor.getString(cursor
							.getColumnIndex("deptab")));
					item.setEnter_code(cursor.getString(cursor
							.getColumnIndex("enter_code")));
					item.setParentid(cursor.getString(cursor
							.getColumnIndex("parentid")));
					item.setDeptseq(cursor.getString(cursor
							.getColumnIndex("deptseq")));
					item.setCount(cursor.getString(cursor
							.getColumnIndex("mem_num")));
					result.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * 查询上级部门下有人员的子部门列表
	 * @param enterCode 企业编号
	 * @param parentid 上级ID
	 * @return
	 */
	public ArrayList<DepartmentData> findDep(String enterCode, String parentid) {
		// Runs the same filter, ordering and mapping as findParent2, and also returns null when
		// nothing matches.
		ArrayList<DepartmentData> result = null;
		String sql = "select * from department where " + "enter_code=? "
				+ "and parentid=? and mem_num is not null and mem_num > 0 order by deptseq";
		Cursor cursor = db.rawQuery(sql,
				new String[] { enterCode, parentid });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = new ArrayList<DepartmentData>();
				do {
					DepartmentData item = new DepartmentData();
					item.setDeptid(cursor.getString(cursor
							.getColumnIndex("deptid")));
					item.setDeptname(cursor.getString(cursor
							.getColumnIndex("deptname")));
					item.setDeptab(cursor.getString(cursor
							.getColumnIndex("deptab")));
					item.setEnter_code(cursor.getString(cursor
							.getColumnIndex("enter_code")));
					item.setParentid(cursor.getString(cursor
							.getColumnIndex("parentid")));
					item.setDeptseq(cursor.getString(cursor
							.getColumnIndex("deptseq")));
					item.setCount(cursor.getString(cursor
							.getColumnIndex("mem_num")));
					result.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}

	//加载所有的部门
	public void findAllDepByEnterCode(String enterCode) {
		// The flag is raised before the read and cleared only inside the non-null cursor branch
		// below.
		MyApplication.isLoadingDept = true;
		String sql = "select deptid,deptname,parentid from department where enter_code=? order by deptseq";
		Cursor cursor = db.rawQuery(sql,new String[] { enterCode });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// The map is cleared only once at least one row exists, so an enter code with no
				// departments leaves the previous entries in deptMap.
				MyApplication.deptMap.clear();
				do {
					DepartmentData item = new DepartmentData();
					String deptId = cursor.getString(cursor.getColumnIndex("deptid"));
					item.setDeptid(deptId);
					item.setDeptname(cursor.getString(cursor
									.getColumnIndex("deptname")));
					item.setParentid(cursor.getString(cursor
							.getColumnIndex("parentid")));
					// Rows with a null or empty deptid are skipped. A repeated deptid overwrites
					// the earlier entry, so the later row in deptseq order wins.
					if (!StringUtils2.isNullOrEmpty(deptId)) {
						MyApplication.deptMap.put(deptId, item);
					}
				} while (cursor.moveToNext());
			}
			MyApplication.isLoadingDept = false;
			cursor.close();
		}
	}

	/**
	 * 查询部门详细信息
	 * @param enterCode 企业编号
	 * @param deptid 部门ID
	 * @return
	 */
	public DepartmentData findDetail(String enterCode, String deptid) {
		// Returns null when nothing matches. The loop writes every row into one object, so if
		// several rows share the deptid, the last one in deptseq order is what remains. mem_num is
		// not read, so count is left unset.
		DepartmentData result = null;
		String sql = "select * from department where enter_code = ? and "
				+ "deptid = ? order by deptseq";
		Cursor cursor = db.rawQuery(sql,
				new String[] { enterCode, deptid });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = new DepartmentData();
				do {
					result.setDeptid(cursor.getString(cursor
							.getColumnIndex("deptid")));
					result.setDeptname(cursor.getString(cursor
							.getColumnIndex("deptname")));
					result.setDeptab(cursor.getString(cursor
							.getColumnIndex("deptab")));
					result.setEnter_code(cursor.getString(cursor
							.getColumnIndex("enter_code")));
					result.setParentid(cursor.getString(cursor
							.getColumnIndex("parentid")));
					result.setDeptseq(cursor.getString(cursor
							.getColumnIndex("deptseq")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * 查询部门详细信息
	 * @param  deptId 部门ID
	 * @return
	 */
	public DepartmentData findDetailById(String deptId) {
		// Works like findDetail but matches the deptid across every enter code, so the last
		// matching row from any enterprise fills the result.
		DepartmentData result = null;
		String sql = "select * from department where " +
				"deptid = ? order by deptseq";
		Cursor cursor = db.rawQuery(sql,
				new String[] { deptId });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = new DepartmentData();
				do {
					result.setDeptid(cursor.getString(cursor
							.getColumnIndex("deptid")));
					result.setDeptname(cursor.getString(cursor
							.getColumnIndex("deptname")));
					result.setDeptab(cursor.getString(cursor
							.getColumnIndex("deptab")));
					result.setEnter_code(cursor.getString(cursor
							.getColumnIndex("enter_code")));
					result.setParentid(cursor.getString(cursor
							.getColumnIndex("parentid")));
					result.setDeptseq(cursor.getString(cursor
							.getColumnIndex("deptseq")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * 查询该部门下面是否有人员，如果有放入一个 直属人员 对象，再加上其子部门列表
	 * @param enterCode
	 * @param parentid
	 * @return
	 */
	public List<DepartmentData> findByParent(String enterCode, String parentid) {
		// Always returns a list, which may be empty, unlike findParent2 and findDep. No mem_num
		// filter is applied here, so sub-departments without members are included.
		List<DepartmentData> result = new ArrayList<DepartmentData>();
		// Counts members assigned directly to parentid. The enter_code and parentid columns come
		// from the same aggregate row as the count.
		String sql_count = "select count(*), enter_code, parentid from member " +
				"where enter_code = ? and deptid = ? order by empseq";
		Cursor cursor_count = db.rawQuery(sql_count, new String[] { enterCode,
				parentid });
		DepartmentData direct = null;
		if (cursor_count != null) {
			if (cursor_count.moveToFirst()) {
				int count = cursor_count.getInt(0);
				// Builds a synthetic entry with deptid and deptseq set to -999 and the count as
				// text. For example, 3 direct members give count "3".
				if (count > 0) {
					direct = new DepartmentData();
					direct.setDeptid("-999");
					direct.setDeptname(mContext.getString(R.string.direct_per));
					direct.setDeptab("");
					direct.setEnter_code(cursor_count.getString(cursor_count
							.getColumnIndex("enter_code")));
					direct.setParentid(cursor_count.getString(cursor_count
							.getColumnIndex("parentid")));
					direct.setDeptseq("-999");
					direct.setCount(count + "");
				}
			}
			cursor_count.close();
		}

		String sql = "select * from department where enter_code = ? and "
				+ "parentid = ? order by deptseq";
		Cursor cursor = db.rawQuery(sql, new String[] { enterCode,
				parentid });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// The direct entry is added only when at least one sub-department exists. A
				// department with members but no children therefore yields an empty list.
				if (direct != null) {
					result.add(direct);
				}

				do {
					DepartmentData item = new DepartmentData();
					item.setDeptid(cursor.getString(cursor
							.getColumnIndex("deptid")));
					item.setDeptname(cursor.getString(cursor
							.getColumnIndex("deptname")));
					item.setDeptab(cursor.getString(cursor
							.getColumnIndex("deptab")));
					item.setEnter_code(cursor.getString(cursor
							.getColumnIndex("enter_code")));
					item.setParentid(cursor.getString(cursor
							.getColumnIndex("parentid")));
					item.setDeptseq(cursor.getString(cursor
							.getColumnIndex("deptseq")));
					item.setCount(cursor.getString(cursor
							.getColumnIndex("mem_num")));
					result.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Inserts a single row without mem_num and outside any transaction.
	 */
	public void addDep(DepartmentData item) {
		db.execSQL("insert into department (deptid, deptname, deptab, "
				+ "enter_code, parentid, deptseq) " + "values (?,?,?,?,?,?)",
				new Object[] { item.getDeptid(), item.getDeptname(),
						item.getDeptab(), item.getEnter_code(),
						item.getParentid(), item.getDeptseq() });
	}

	/**
	 * Matches on deptid, so the same statement can also move a department to another enter code or
	 * parent.
	 */
	public void updDep(DepartmentData item) {
		db.execSQL("update department set deptname = ?, deptab = ?, "
				+ "enter_code = ?, parentid = ?, deptseq = ? "
				+ "where deptid = ?", new Object[] { item.getDeptname(),
				item.getDeptab(), item.getEnter_code(),
				item.getParentid(), item.getDeptseq(), item.getDeptid() });
	}

	/**
	 * Deletes every row with this deptid, whatever its enter code.
	 */
	public void delDep(DepartmentData item) {
		db.execSQL("delete from department where deptid = ?",
				new Object[] { item.getDeptid() });
	}

	public void delAll() {
		db.execSQL("delete from department");
	}

	/**
	 * Synchronized so that two batches on one helper do not interleave their transactions.
	 */
	public synchronized void edit(List<DepartmentData> list) {
		try {
			db.beginTransaction();

			for (DepartmentData item : list) {
				// Only "a", "m" and "d" are acted on. Any other op, including null, is passed over
				// without error.
				String op = item.getOp();
				if ("a".equals(op)) {
					db.execSQL(
							"insert into department (deptid, deptname, deptab, "
									+ "enter_code, parentid, deptseq) "
									+ "values (?,?,?,?,?,?)",
							new Object[] { item.getDeptid(),
									item.getDeptname(), item.getDeptab(),
									item.getEnter_code(), item.getParentid(),
									item.getDeptseq() });
				} else if ("m".equals(op)) {
					db.execSQL("update department set deptname = ?, deptab = ?, "
							+ "enter_code = ?, parentid = ?, deptseq = ? "
							+ "where deptid = ?",
							new Object[] { item.getDeptname(),
									item.getDeptab(), item.getEnter_code(),
									item.getParentid(), item.getDeptseq(),
									item.getDeptid() });
				} else if ("d".equals(op)) {
					db.execSQL("delete from department where deptid = ?",
							new Object[] { item.getDeptid() });
				}
			}

			// Reached only if every statement succeeded. If any statement throws, endTransaction
			// runs without this mark and the whole batch is rolled back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
