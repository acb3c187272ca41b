/*
 * Reads and writes the yiwen_experts table in the SQLCipher database that DatabaseMan returns for
 * an enterprise code. It also joins that table with the member and department tables to build
 * lists of experts, departments, specialties and groups. Rows are written in bulk by add, whose
 * timestamp findUpdateTime reads back, and are removed by the delYiwenExpertTable overloads. One
 * group can be flagged as default through updateDefaultDepgroupid and read through
 * findDefaultDepgroupid. Online state is reset with clearYiwenExpertOnlineState and set for given
 * numbers with setExpertOnline. Every method uses the shared db field, which close releases and
 * sets to null.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.FindExpertData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.TitleTopCenterData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.StringUtils2;

public class ExpertsHelper {

	private SQLiteDatabase db;

	public ExpertsHelper(String enter_code) {

		db = DatabaseMan.getInstance().getDB(enter_code);
	}

	/**
	 * Closes the handle and nulls it only while it is open, so a second call does nothing.
	 */
	public void close() {

		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
	}

	/**
	 * Inserts all items in one transaction, either for every group or for one group only.
	 */
	public synchronized void add(ArrayList<FindExpertData> arrayList, String dempGroupid) {
		
		try {
		    db.beginTransaction();
			for (FindExpertData experts : arrayList) {
				// A filter of "-1" keeps every item; any other filter keeps only matching items,
				// so filter "5" skips an item whose depgroupid is "7".
				if("-1".equals(dempGroupid) || experts.getDepgroupid().equals(dempGroupid)){
					db.execSQL(
						"insert into yiwen_experts (expertsId,dempid,professionalId,depgroupid,defaultislocal,upd_time,sort,parentid,desc,icr,isdeptinterface) values (?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { experts.getExpertsId(), experts.getDempid(), experts.getProfessionalId(), experts.getDepgroupid(), experts.getDefaultislocal(),
								experts.getUpd_time(), experts.getSort(),experts.getParentid(),experts.getDesc(),experts.getIcr(),experts.getIsDeptInterface() });
				}
			}
			// Stamps every row in the table, older ones included, with the first item's time, so
			// findUpdateTime can read any row. An empty list throws here; the exception is printed
			// and the transaction ends without success, so nothing is kept.
			db.execSQL(
				"update yiwen_experts set upd_time = ?",
				new Object[] {arrayList.get(0).getUpd_time()});
			db.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    db.endTransaction();
		}
	}
	/**
	 * Returns the depgroupid of the first row flagged defaultislocal=1, or "-1" when no row is
	 * flagged or the query fails; "-1" is also the value add treats as no filter.
	 */
	public String findDefaultDepgroupid(){
		Cursor c = null;
		String depGroupId = "-1";
		try {
			c = db.rawQuery("select depgroupid from yiwen_experts where defaultislocal=?",new String[]{"1"});
			if (c == null)
				return depGroupId;
			if (c.moveToFirst() && c != null) {
				depGroupId = c.getString(c.getColumnIndex("depgroupid"));
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return depGroupId;
	}
	
	public void updateDefaultDepgroupid(String oldDepgroupid,String depgroupid){
		try{
			// Clears the flag on all rows first, so that afterwards only rows of the new group
			// carry 1.
			db.execSQL(
				"update yiwen_experts set defaultislocal = ?",
				new Object[] { "0"});
			db.execSQL(
				"update yiwen_experts set defaultislocal = ? where depgroupid = ?",
				new Object[] { "1", depgroupid});

		}catch (Exception e){
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/**
	 * Returns upd_time of the first row, or an empty string when the table is empty or the query
	 * fails.
	 */
	public String findUpdateTime(){
		Cursor c = null;
		String upd_time = "";
		try {
			c = db.rawQuery("select upd_time from yiwen_experts",null);
			if (c == null)
				return upd_time;
			if (c.moveToFirst() && c != null) {
				upd_time = c.getString(c.getColumnIndex("upd_time"));
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return upd_time;
	}
	
	// （全部）专家列表
	public ArrayList<MemberData> findAllExpertsMemberBydepgroupid(String enter_code,String depgroupritId) {

		// Experts are matched to members by mobile number, and the signed-in account's own bound
		// number is excluded from the list.
		Cursor c = db.rawQuery("select m.name,m.position,m.mobile,m.deptid,m.deptname,m.parentid,y.isonline,y.desc,y.icr,y.isdeptinterface"
				+ " from member m join yiwen_experts y on m.mobile = y.expertsId"
				+ " where m.enter_code=? and y.depgroupid=? and y.expertsId!=?",new String[]{enter_code,depgroupritId,AccountData.getInstance().getBindphonenumber()});
		// Stays null only when no cursor comes back; a query that matches no rows yields an empty
		// list.
		ArrayList<MemberData> datas = null;
		if (c != null) {
			datas = new ArrayList<MemberData>();
			if (c != null && c.moveToFirst()) {
				do {
					MemberData data = new MemberData();
					data.setName(c.getString(c.getColumnIndex("name")));
					data.setPosition(c.getString(c.getColumnIndex("position")));
					String mobile = c.getString(c.getColumnIndex("mobile"));
					// The mobile column can pack up to three numbers separated by "|":
					// "111|222|333" gives mobile 111, office 222 and home 333, while "111" leaves
					// office and home null.
					String[] strings = mobile.split("\\|");
					data.setMobile(strings.length > 0 ? strings[0] : null);
					data.setOffice(strings.length >= 2 ? strings[1] : null);
					data.setHome(strings.length >= 3 ? strings[2] : null);
					data.setDeptid(c.getString(c.getColumnIndex("deptid")));
					data.setDeptname(c.getString(c.getColumnIndex("deptname")));
					data.setParentid(c.getString(c.getColumnIndex("parentid")));
					data.setIsonline(c.getString(c.getColumnIndex("isonline")));
					data.setDesc(c.getString(c.getColumnIndex("desc")));
					data.setIcr(c.getString(c.getColumnIndex("icr")));
					data.setIsDeptInterface(c.getString(c.getColumnIndex("isdeptinterface")));
					datas.add(data);
				} while (c.moveToNext());
			}
			c.close();
		}
		return datas;
	}
	
	// 科室列表
	public ArrayList<DepartmentData> findAllDepartBydepgroupid(String enter_code, String depgroupitId) {
		// Departments are matched through each expert row's dempid; without distinct, a department
		// appears once for each expert row that matches it.
		Cursor c = db.rawQuery("select m.deptid,m.deptname,m.enter_code,m.parentid,y.desc"
				+ " from department m join yiwen_experts y on m.deptid = y.dempid"
				+ " where m.enter_code=? and y.depgroupid=?",new String[]{enter_code,depgroupitId});
		ArrayList<DepartmentData> datas =  new ArrayList<DepartmentData>();
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					DepartmentData data = new DepartmentData();
					data.setDeptid(c.getString(c.getColumnIndex("deptid")));
					data.setDeptname(c.getString(c.getColumnIndex("deptname")));
					data.setEnter_code(c.getString(c.getColumnIndex("enter_code")));
					data.setParentid(c.getString(c.getColumnIndex("parentid")));
					data.setDesc(c.getString(c.getColumnIndex("desc")));
					datas.add(data);
				} while (c.moveToNext());
			}
			c.close();
		}
		return datas;
	}
	// 专业列表
	public ArrayList<DepartmentData> findAllProfessionalBydepgroupid(String enter_code,String depgroupitId) {
		
		// Same shape as the department list, but joined through professionalId instead of dempid.
		Cursor c = db.rawQuery("select m.deptid,m.deptname,m.enter_code,m.parentid,y.desc" + 
				" from department m join yiwen_experts y on m.deptid = y.professionalId" + 
				"  where m.enter_code=? and y.depgroupid=?",new String[]{enter_code,depgroupitId});
		ArrayList<DepartmentData > datas = new ArrayList<DepartmentData >();
		if (c != null) {
			
			if (c.moveToFirst()) {
				do {
					String parentid = c.getString(c.getColumnIndex("deptid"));
					DepartmentData data = new DepartmentData();
					data.setDeptid(parentid);
					data.setDeptname(c.getString(c.getColumnIndex("deptname")));
					data.setEnter_code(c.getString(c.getColumnIndex("enter_code")));
					data.setParentid(c.getString(c.getColumnIndex("parentid")));
					data.setDesc(c.getString(c.getColumnIndex("desc")));
					datas.add(data);
					
				} while (c.moveToNext());
			}
			
			c.close();
		}
		return datas;
	}
	// 全部专家 下所有专业 组织列表
	public ArrayList<TitleTopCenterData> findAllDepGroup(String enter_code){
		
		// distinct collapses the many expert rows of one group into one entry per id, name and
		// sort value, ordered ascending by y.sort.
		Cursor c = db.rawQuery("select distinct m.deptid,m.deptname,y.sort" + 
				" from department m join yiwen_experts y on m.deptid = y.depgroupid" + 
				"  where m.enter_code= ? order by y.sort asc",new String[]{enter_code});
		
		// Null when the query returns no rows; once any row exists the list is created, even if
		// every row is then filtered out.
		ArrayList<TitleTopCenterData> datas = null;
		if (c != null) {
			if (c != null && c.moveToFirst()) {
				datas = new ArrayList<TitleTopCenterData>();
				do {
					
					String deptid = c.getString(c.getColumnIndex("deptid"));
					String deptname = c.getString(c.getColumnIndex("deptname"));
					String sort = c.getString(c.getColumnIndex("sort"));
					
					// Skips empty ids and "-1", the value that add and findDefaultDepgroupid use
					// to mean no particular group.
					if(!StringUtils2.isNullOrEmpty(deptid)&&!"-1".equals(deptid)){
						TitleTopCenterData data = new TitleTopCenterData();
						data.dempGroupId = deptid;
						data.dempGroupName = deptname;
						data.sort = sort;
						datas.add(data);
					}
				} while (c.moveToNext());
			}
			c.close();
		}
		return datas;
	}
	
	/**
	 * 删除专家表中数据
	 */
	public synchronized boolean delYiwenExpertTable() {

		// Returns false when the delete throws and true otherwise; errors from endTransaction in
		// finally are swallowed so they cannot replace that result.
		try {
			db.beginTransaction();

			db.execSQL("delete from yiwen_experts");

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			return false;
		} finally {
			try {
				db.endTransaction();
			} catch (Exception ex) {
			}
		}
		return true;
	}
	/**
	 * Same as the full delete, but limited to the rows of one group.
	 */
	public synchronized boolean delYiwenExpertTable(String depgroupid) {
		try {
			db.beginTransaction();

			db.execSQL("delete from yiwen_experts where depgroupid = ?", new Object[] {depgroupid});

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			return false;
		} finally {
			try {
				db.endTransaction();
			} catch (Exception ex) {
			}
		}
		return true;
	}
	
	public ArrayList<MemberData> findExpertsByIds(String enter_code, List<String> list) {
		
		ArrayList<MemberData> datas = new ArrayList<MemberData>();
		// Placeholders are built here to match args. The ids == "" test compares references, so it
		// is true only while ids still holds the initial literal, before the first append.
		String ids = "";
		// A null list returns an empty list without querying.
		if(list!=null){
			// 绑定参数：首个为企业编码，其后为专家号码
			List<String> args = new ArrayList<String>();
			args.add(enter_code);
			for(int i = 0;i<list.size();i++){
				// The user's own bound number is skipped: for the list ["A","B"] with bound number
				// "B", ids becomes "?" and args becomes [enter_code, "A"].
				if(!AccountData.getInstance().getBindphonenumber().equals(list.get(i))){
					if(ids == ""){
						ids += "?";
					}else {
						ids += ",?";
					}
					args.add(String.valueOf(list.get(i)));
					
				}
			}
			
			// Rows come back in yiwen_experts insertion order (y._id), not in the order of the
			// given list.
			String sql = "select m.name,m.sex,m.position,m.mobile,m.empid,m.enter_code"
					+ ",m.enter_name,m.deptid,m.deptname,m.parentid"
					+ ",y.isonline,y.icr,y.isdeptinterface" +
					" from member m join yiwen_experts y on m.mobile = y.expertsId"
					+ " where m.enter_code=? and y.expertsId in ("+ids+")"
					+ " order by y._id";
			 
			Cursor c = db.rawQuery(sql,args.toArray(new String[args.size()]));
			// A null cursor returns null rather than the empty list.
			if(c == null){
				return null;
			}
			if (c != null) {
				if (c != null && c.moveToFirst()) {
					do {
						MemberData data = new MemberData();
						data.setName(c.getString(c.getColumnIndex("name")));
						data.setSex(c.getString(c.getColumnIndex("sex")));
						data.setPosition(c.getString(c.getColumnIndex("position")));
						String mobile = c.getString(c.getColumnIndex("mobile"));
						String[] strings = mobile.split("\\|");
						data.setMobile(strings.length > 0 ? strings[0] : null);
						data.setOffice(strings.length >= 2 ? strings[1] : null);
						data.setHome(strings.length >= 3 ? strings[2] : null);
						data.setEmpid(c.getString(c.getColumnIndex("empid")));
						data.setEnter_code(c.getString(c.getColumnIndex("enter_code")));
						data.setEnter_name(c.getString(c.getColumnIndex("enter_name")));
						data.setDeptid(c.getString(c.getColumnIndex("deptid")));
						data.setDeptname(c.getString(c.getColumnIndex("deptname")));
						data.setParentid(c.getString(c.getColumnIndex("parentid")));
						data.setIsonline(c.getString(c.getColumnIndex("isonline")));
						data.setIcr(c.getString(c.getColumnIndex("icr")));
						data.setIsDeptInterface(c.getString(c.getColumnIndex("isdeptinterface")));
						datas.add(data);
					} while (c.moveToNext());
				}
				c.close();
			}
		}
		
		return datas;
	}
	
	//清空专家在线状态为“不在线”
	public void clearYiwenExpertOnlineState() {
		try{
			// Sets isonline to 0 on every row, whatever group it belongs to.
			db.execSQL(
				"update yiwen_experts set isonline = ?",
				new Object[] { 0});
		}catch(Exception e){
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}
	
	//将专家置为在线
	public void setExpertOnline(ArrayList<String> onlineEmps) {
		
		String ids = "";
		// 绑定参数：首个为在线状态，其后为专家号码
		List<Object> args = new ArrayList<Object>();
		// The first bound value fills isonline = ? and the rest fill the in list, so ["x","y"]
		// gives "in (?,?)" with args [1,"x","y"].
		args.add(1);
		for(int i = 0;i<onlineEmps.size();i++){
			if(ids == ""){
				ids += "?";
			}else {
				ids += ",?";
			}
			args.add(String.valueOf(onlineEmps.get(i)));
		}
		try{
			String sql = "update yiwen_experts set isonline = ? where expertsId in ("+ids+")";
			db.execSQL(sql,args.toArray());
		}catch(Exception e){
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}
}
