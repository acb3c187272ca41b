/*
 * Reads and writes contact records, meaning members, departments, organisations and related
 * tables, in an SQLCipher database. The constructor gets the database by name from DatabaseMan and
 * keeps it in one field until close(). Most read methods run a parameterised query, walk the
 * cursor and copy each row into a MemberData, splitting the pipe-separated mobile column into
 * mobile, office and home numbers. Keyword search first widens the keyword to every department
 * whose name matches plus all of its descendants, then queries members in batches of at most 50
 * departments. The static synDatas applies a keyed set of changes inside one transaction and then
 * refreshes organisation member counts.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.Orgnization;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 联系人数据库操作类
 */
public class MemberHelper {
    /**
     * Connection set once by the constructor and set to null by close(). Only findMem checks it
     * for null, so every other instance method expects close() not to have been called yet.
     */
    private SQLiteDatabase db;

    /**
     * Closes only a connection that is still open and then drops the reference, so a second call
     * finds null and does nothing.
     */
    public void close() {
        if (this.db != null && this.db.isOpen()) {
            this.db.close();
            this.db = null;
        }
    }

    /**
     * Returns avatar image paths for every member whose mobile column contains the given text
     * anywhere, because the argument is wrapped as %text%. Each path is the external-storage root,
     * the application package name, a pic folder, and a file named enter_code followed by empid
     * plus .png; for enter_code E1 and empid 42 the file name is E142.png. Returns null, not an
     * empty list, when no row matches.
     */
    public ArrayList<String> mobileFindHeadpicName(String mobile) {
        Cursor rawQuery = this.db.rawQuery("select * from member where mobile like ?", new String[]{"%" + mobile + "%"});
        ArrayList<String> arrayList = null;
        if (rawQuery != null) {
            // Built once per call; only the file name changes from row to row in the cursor loop
            // below.
            String picDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MyApplication.getInstance().getPackageName() + File.separator + "pic" + File.separator;
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<String>();
                do {
                    String enterCode = rawQuery.getString(rawQuery.getColumnIndex("enter_code"));
                    String empid = rawQuery.getString(rawQuery.getColumnIndex("empid"));
                    arrayList.add(picDir + enterCode + empid + ".png");
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Matches the whole stored mobile column exactly, so a row stored as 111|222 is found only
     * when the argument is 111|222, not 111. Only the name and the three split numbers are filled,
     * and the result is null when nothing matches.
     */
    public ArrayList<MemberData> mobileMatchName(String mobile) {
        Cursor rawQuery = this.db.rawQuery("select * from member where mobile=?", new String[]{mobile});
        ArrayList<MemberData> arrayList = null;
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<MemberData>();
                do {
                    MemberData memberData = new MemberData();
                    // The column holds up to three numbers joined by |, split with an escaped
                    // regex because a bare | is alternation. For 111|222|333 this gives mobile
                    // 111, office 222 and home 333; for 111 only mobile is set. String.split drops
                    // trailing empty parts, so 111|222| gives two parts and home stays null, while
                    // an empty column gives one empty part and mobile becomes the empty string.
                    String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                    memberData.setMobile(split.length > 0 ? split[0] : null);
                    memberData.setOffice(split.length >= 2 ? split[1] : null);
                    memberData.setHome(split.length >= 3 ? split[2] : null);
                    memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    arrayList.add(memberData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Same mapping as mobileMatchName, but the mobile is a substring match and rows are limited to
     * one enter_code, which is compared with plain equality. Returns null when nothing matches.
     */
    public ArrayList<MemberData> mobileFindName(String mobile, String enterCode) {
        Cursor rawQuery = this.db.rawQuery("select * from member where mobile like ? and enter_code = ?", new String[]{"%" + mobile + "%", enterCode});
        ArrayList<MemberData> arrayList = null;
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<MemberData>();
                do {
                    MemberData memberData = new MemberData();
                    String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                    memberData.setMobile(split.length > 0 ? split[0] : null);
                    memberData.setOffice(split.length >= 2 ? split[1] : null);
                    memberData.setHome(split.length >= 3 ? split[2] : null);
                    memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    arrayList.add(memberData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Returns the first matching row only, with every member column copied. The query has no order
     * by clause, so when several rows contain the text, SQLite decides which one comes first.
     * Returns null when nothing matches or when reading the row throws, because the catch swallows
     * the error before member is assigned.
     */
    public MemberData getMemberByMobile(String mobile) {
        MemberData member = null;
        Cursor rawQuery = this.db.rawQuery("select * from member where mobile like ?", new String[]{"%" + mobile + "%"});
        if (rawQuery != null) {
            try {
                if (rawQuery.moveToFirst()) {
                    MemberData found = new MemberData();
                    String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                    found.setMobile(split.length > 0 ? split[0] : null);
                    found.setOffice(split.length >= 2 ? split[1] : null);
                    found.setHome(split.length >= 3 ? split[2] : null);
                    found.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    found.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                    found.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                    found.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                    found.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                    found.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                    found.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                    found.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                    found.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                    found.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                    found.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                    found.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                    found.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                    found.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                    found.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                    found.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                    // Assigned only after every column has been read, so a partly read row is
                    // never returned from here.
                    member = found;
                }
            } catch (Exception e) {
                // a row that cannot be read yields no member
            } finally {
                // The close is guarded on its own so an error while closing cannot escape the
                // finally block.
                try {
                    rawQuery.close();
                } catch (Exception e) {
                }
            }
        }
        return member;
    }

    /**
     * Same full-row mapping as getMemberByMobile, but for every substring match. Unlike most
     * finders here it returns an empty list rather than null when nothing matches. An exception in
     * the middle of the loop keeps the members already added.
     */
    public ArrayList<MemberData> getMembersByMobile(String mobile) {
        Cursor rawQuery = this.db.rawQuery("select * from member where mobile like ?", new String[]{"%" + mobile + "%"});
        ArrayList<MemberData> arrayList = new ArrayList<MemberData>();
        if (rawQuery != null) {
            try {
                if (rawQuery.moveToFirst()) {
                    do {
                        MemberData memberData = new MemberData();
                        String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                        memberData.setMobile(split.length > 0 ? split[0] : null);
                        memberData.setOffice(split.length >= 2 ? split[1] : null);
                        memberData.setHome(split.length >= 3 ? split[2] : null);
                        memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                        memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                        memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                        memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                        memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                        memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                        memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                        memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                        memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                        memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                        memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                        memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                        memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                        memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                        memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                        memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                        arrayList.add(memberData);
                    } while (rawQuery.moveToNext());
                }
            } catch (Exception e) {
                // return the members read so far
            } finally {
                try {
                    rawQuery.close();
                } catch (Exception e) {
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the empid of the first row in the given enter_code whose mobile contains the text,
     * or the empty string when no row matches.
     */
    public String enterCodeMobileToEmpid(String enterCode, String mobile) {
        Cursor rawQuery = this.db.rawQuery("select * from member where enter_code=? and mobile like ?", new String[]{enterCode, "%" + mobile + "%"});
        String empid = "";
        if (rawQuery != null && rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                empid = rawQuery.getString(rawQuery.getColumnIndex("empid"));
            }
            rawQuery.close();
        }
        return empid;
    }

    /**
     * Keyword search over members. getAllDeptIdByName widens the keyword to matching departments
     * and their descendants, and each department becomes an extra (deptid, enter_code) condition
     * OR-ed with the name, mobile and enterid LIKE tests. With no department match a single query
     * runs with only those three tests. With up to 50 departments one query carries them all.
     * Above 50 the departments are split into batches, each batch runs its own query, and results
     * are appended in batch order.
     */
    public ArrayList<MemberData> search(String keyword) {
        ArrayList<DepartmentData> allDeptIdByName = getAllDeptIdByName(this.db, keyword);
        ArrayList<MemberData> arrayList = new ArrayList<MemberData>();
        if (allDeptIdByName == null || allDeptIdByName.size() <= 0) {
            // The empty list makes the private search bind only the three keyword arguments, one
            // for each placeholder in this SQL.
            arrayList.addAll(search("select m.* ,d.deptname from member m left join department d on m.deptid = d.deptid and m.enter_code = d.enter_code where m.name like ? " + "or m.mobile like ? " + " or m.enterid like ? order by m.empseq", keyword, new ArrayList<String>()));
        } else if (allDeptIdByName.size() > 50) {
            // query in batches of 50 departments
            int size = (allDeptIdByName.size() / 50) + (allDeptIdByName.size() % 50 > 0 ? 1 : 0);
            // size is the batch count, the ceiling of count divided by 50. For 120 departments it
            // is 2 + 1 = 3, giving batches of 50, 50 and 20, so each statement binds at most 100
            // department arguments plus 3 keyword arguments.
            for (int i = 0; i < size; i++) {
                ArrayList<String> deptArgs = new ArrayList<String>();
                StringBuffer stringBuffer = new StringBuffer();
                // The second bound stops at the end of the list in the last batch: with 120
                // departments and i = 2 it allows 120 - 100 = 20 items.
                for (int i2 = 0; i2 < 50 && i2 < allDeptIdByName.size() - (i * 50); i2++) {
                    // Each appended clause has two placeholders, filled in the same order by the
                    // two adds below: deptid first, then enter_code.
                    stringBuffer.append(" or (m.deptid = ? and m.enter_code = ?)");
                    deptArgs.add(allDeptIdByName.get((i * 50) + i2).getDeptid());
                    deptArgs.add(allDeptIdByName.get((i * 50) + i2).getEnter_code());
                }
                // The department clauses sit between the mobile test and the enterid test. This
                // matches the order in which the private search places deptArgs, between its
                // second and third keyword argument.
                arrayList.addAll(search("select m.* ,d.deptname from member m left join department d on m.deptid = d.deptid and m.enter_code = d.enter_code where m.name like ? " + "or m.mobile like ? " + stringBuffer + " or m.enterid like ? order by m.empseq", keyword, deptArgs));
            }
        } else {
            // Same SQL shape as one batch above, built from the whole list because it holds at
            // most 50 departments.
            StringBuffer stringBuffer2 = new StringBuffer();
            ArrayList<String> deptArgs = new ArrayList<String>();
            Iterator<DepartmentData> it = allDeptIdByName.iterator();
            while (it.hasNext()) {
                DepartmentData next = it.next();
                stringBuffer2.append(" or (m.deptid = ? and m.enter_code = ?)");
                deptArgs.add(next.getDeptid());
                deptArgs.add(next.getEnter_code());
            }
            arrayList.addAll(search("select m.* ,d.deptname from member m left join department d on m.deptid = d.deptid and m.enter_code = d.enter_code where m.name like ? " + "or m.mobile like ? " + stringBuffer2 + " or m.enterid like ? order by m.empseq", keyword, deptArgs));
        }
        return arrayList;
    }

    /**
     * Finds members whose mobile contains some yiwen_experts expertsId, filtered with the
     * enter_code and the name and mobile patterns. The arguments are bound in the order enterCode,
     * name, name. name is bound exactly as given, with no % added, so any wildcard has to come
     * from the caller. Returns an empty list when nothing matches.
     */
    public ArrayList<MemberData> searchYiExpert(String enterCode, String name) {
        String[] args = new String[3];
        args[0] = enterCode;
        args[1] = name;
        args[2] = name;
        // The join concatenates % on both sides of expertsId inside SQL, so a member joins an
        // expert row whenever any part of the stored mobile string contains that expert id.
        Cursor rawQuery = this.db.rawQuery("select m.* from member m join yiwen_experts y on m.mobile like  '%'||y.expertsId||'%'  where m.enter_code=? and m.name like ? or m.mobile like ? order by m.empseq", args);
        ArrayList<MemberData> arrayList = new ArrayList<MemberData>();
        if (rawQuery != null) {
            try {
                if (rawQuery.moveToFirst()) {
                    do {
                        MemberData memberData = new MemberData();
                        memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                        memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                        memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                        String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                        memberData.setMobile(split.length > 0 ? split[0] : null);
                        memberData.setOffice(split.length >= 2 ? split[1] : null);
                        memberData.setHome(split.length >= 3 ? split[2] : null);
                        memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                        memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                        memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                        memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                        memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                        memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                        memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                        memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                        memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                        memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                        memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                        memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                        memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                        arrayList.add(memberData);
                    } while (rawQuery.moveToNext());
                }
            } catch (Exception e) {
                // The error is logged and the members mapped before the failure are still
                // returned.
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            } finally {
                try {
                    rawQuery.close();
                } catch (Exception exception) {
                }
            }
        }
        return arrayList;
    }

    /**
     * Runs one search statement and maps every row to a full MemberData. The keyword is wrapped as
     * %keyword% and bound three times around the department arguments. The SQL must therefore have
     * its name and mobile placeholders first, then one per department argument, then the enterid
     * one. For keyword li and two departments the arguments are %li%, %li%, d1, e1, d2, e2, %li%.
     */
    private ArrayList<MemberData> search(String sql, String name, ArrayList<String> arrayList) {
        ArrayList params = new ArrayList();
        params.add("%" + name + "%");
        params.add("%" + name + "%");
        params.addAll(arrayList);
        params.add("%" + name + "%");
        // The array is sized from the list so toArray fills it in place and returns that same
        // array.
        String[] args = new String[params.size()];
        params.toArray(args);
        Cursor rawQuery = this.db.rawQuery(sql, args);
        ArrayList<MemberData> result = new ArrayList<MemberData>();
        if (rawQuery != null) {
            try {
                if (rawQuery.moveToFirst()) {
                    do {
                        MemberData memberData = new MemberData();
                        memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                        memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                        memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                        String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                        memberData.setMobile(split.length > 0 ? split[0] : null);
                        memberData.setOffice(split.length >= 2 ? split[1] : null);
                        memberData.setHome(split.length >= 3 ? split[2] : null);
                        memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                        memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                        memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                        memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                        memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                        memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                        memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                        memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                        memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                        memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                        memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                        memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                        memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                        result.add(memberData);
                    } while (rawQuery.moveToNext());
                }
            } catch (Exception e) {
                // Errors are logged, and the rows mapped so far are still returned.
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            } finally {
                try {
                    rawQuery.close();
                } catch (Exception exception) {
                }
            }
        }
        return result;
    }

    /**
     * Collects the departments whose name contains the keyword and then, for each one, all
     * descendants found by walking parent links in memory. The full department table is loaded
     * once by getAllDept so the recursion needs no further queries. Returns an empty list when no
     * department name matches. Otherwise the matched departments come first, followed by each
     * one's subtree.
     */
    private ArrayList<DepartmentData> getAllDeptIdByName(SQLiteDatabase database, String name) {
        ArrayList<DepartmentData> arrayList = new ArrayList<DepartmentData>();
        ArrayList<DepartmentData> deptIdByName = getDeptIdByName(name);
        ArrayList<DepartmentData> allDept = getAllDept(database);
        if (deptIdByName == null || deptIdByName.size() <= 0) {
            return arrayList;
        }
        arrayList.addAll(deptIdByName);
        for (DepartmentData departmentData : deptIdByName) {
            getAllSubDeptIdByParentId(departmentData, allDept, arrayList);
        }
        return arrayList;
    }

    /**
     * Substring match on deptname. Only deptid and enter_code are read, by position 0 and 1 of the
     * select list, and an empty list means no department name matched.
     */
    private ArrayList<DepartmentData> getDeptIdByName(String name) {
        Cursor rawQuery = this.db.rawQuery("select deptid,enter_code from department where deptname like ?", new String[]{"%" + name + "%"});
        ArrayList<DepartmentData> arrayList = new ArrayList<DepartmentData>();
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                do {
                    DepartmentData departmentData = new DepartmentData();
                    departmentData.setDeptid(rawQuery.getString(0));
                    departmentData.setEnter_code(rawQuery.getString(1));
                    arrayList.add(departmentData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * A child must share the parent's enter_code and have a parentid equal to the parent's deptid,
     * so department ids are compared within one organisation. The parent's enter_code and deptid
     * are dereferenced and must be non-null; a null field on a candidate only makes equals return
     * false.
     */
    private static List<DepartmentData> getDirectSubDeptIdByParentId(DepartmentData departmentData, List<DepartmentData> list) {
        ArrayList<DepartmentData> arrayList = new ArrayList<DepartmentData>();
        for (DepartmentData departmentData2 : list) {
            if (departmentData.getEnter_code().equals(departmentData2.getEnter_code()) && departmentData.getDeptid().equals(departmentData2.getParentid())) {
                arrayList.add(departmentData2);
            }
        }
        return arrayList;
    }

    /**
     * Appends all direct children of a department to list2 first, then recurses into each child,
     * so a grandchild lands after all of its parent's siblings. Recursion depth equals the depth
     * of the department tree, and the walk ends only when the parentid links form a tree.
     */
    private static void getAllSubDeptIdByParentId(DepartmentData departmentData, List<DepartmentData> list, List<DepartmentData> list2) {
        List<DepartmentData> directSubDeptIdByParentId = getDirectSubDeptIdByParentId(departmentData, list);
        if (directSubDeptIdByParentId != null && directSubDeptIdByParentId.size() > 0) {
            list2.addAll(directSubDeptIdByParentId);
            for (DepartmentData departmentData2 : directSubDeptIdByParentId) {
                getAllSubDeptIdByParentId(departmentData2, list, list2);
            }
        }
    }

    /**
     * The connection comes from DatabaseMan by database name; this class does not open it, but
     * close() here closes it.
     */
    public MemberHelper(String dbName) {
        this.db = DatabaseMan.getInstance().getDB(dbName);
    }

    /**
     * Maps every member row with no filter and no ordering. Returns null when the table is empty.
     */
    public ArrayList<MemberData> findAll() {
        Cursor rawQuery = this.db.rawQuery("select * from member", null);
        ArrayList<MemberData> arrayList = null;
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<MemberData>();
                do {
                    MemberData memberData = new MemberData();
                    memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                    memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                    String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                    memberData.setMobile(split.length > 0 ? split[0] : null);
                    memberData.setOffice(split.length >= 2 ? split[1] : null);
                    memberData.setHome(split.length >= 3 ? split[2] : null);
                    memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                    memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                    memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                    memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                    memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                    memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                    memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                    memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                    memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                    memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                    memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                    memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                    memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                    arrayList.add(memberData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Rebuilds the shared MyApplication.memberMap for one enter_code, keyed by the first number of
     * each mobile column. Only the three numbers and deptid are filled.
     * MyApplication.memberLoading stays true while the map is being refilled and is reset once the
     * loop finishes.
     */
    public void findAllMemberbyEnterCode(String enterCode) {
        MyApplication.memberLoading = true;
        Cursor rawQuery = this.db.rawQuery("select m.mobile,m.deptid from member m where m.enter_code=?", new String[]{enterCode});
        // The map is cleared only when the query returns at least one row, so an organisation with
        // no members leaves earlier entries in place.
        if (rawQuery != null && rawQuery.moveToFirst()) {
            MyApplication.memberMap.clear();
            do {
                MemberData memberData = new MemberData();
                String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                memberData.setMobile(split.length > 0 ? split[0] : null);
                memberData.setOffice(split.length >= 2 ? split[1] : null);
                memberData.setHome(split.length >= 3 ? split[2] : null);
                memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                // Rows that share the same first number collapse to one entry, and the last row
                // read wins.
                MyApplication.memberMap.put(memberData.getMobile(), memberData);
            } while (rawQuery.moveToNext());
        }
        MyApplication.memberLoading = false;
        rawQuery.close();
    }

    /**
     * Inserts one member in its own transaction. synchronized on this helper keeps it from
     * interleaving with the other synchronized instance writers. office is written to its own
     * column here, apart from the mobile value.
     */
    public synchronized void add(MemberData memberData) {
        try {
            this.db.beginTransaction();
            this.db.execSQL("insert into member (name, sex, position, mobile, office, email, fax, empid, enter_code, enter_name, deptid, deptab, deptname, parentid, deptseq, enterid, empseq, op) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{memberData.getName(), memberData.getSex(), memberData.getPosition(), memberData.getMobile(), memberData.getOffice(), memberData.getEmail(), memberData.getFax(), memberData.getEmpid(), memberData.getEnter_code(), memberData.getEnter_name(), memberData.getDeptid(), memberData.getDeptab(), memberData.getDeptname(), memberData.getParentid(), memberData.getDeptseq(), memberData.getEnterid(), memberData.getEmpseq(), memberData.getOp()});
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Applies a list of member changes in one transaction and picks the statement by op. a
     * inserts, m updates and d deletes, both of the last two matched by empid alone, and any other
     * op is skipped. An exception from any statement propagates before setTransactionSuccessful,
     * so endTransaction rolls back the whole list.
     */
    public synchronized void edit(List<MemberData> list) {
        try {
            this.db.beginTransaction();
            for (MemberData memberData : list) {
                if ("a".equals(memberData.getOp())) {
                    this.db.execSQL("insert into member (name, sex, position, mobile, office, email, fax, empid, enter_code, enter_name, deptid, deptab, deptname, parentid, deptseq, enterid, empseq, op) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{memberData.getName(), memberData.getSex(), memberData.getPosition(), memberData.getMobile(), memberData.getOffice(), memberData.getEmail(), memberData.getFax(), memberData.getEmpid(), memberData.getEnter_code(), memberData.getEnter_name(), memberData.getDeptid(), memberData.getDeptab(), memberData.getDeptname(), memberData.getParentid(), memberData.getDeptseq(), memberData.getEnterid(), memberData.getEmpseq(), memberData.getOp()});
                } else if ("m".equals(memberData.getOp())) {
                    // empid comes last among the arguments because it fills the where placeholder.
                    // The op value itself is also stored in the op column.
                    this.db.execSQL("update member set name = ?, sex = ?, position = ?, mobile = ?, office = ?, email = ?, fax = ?, enter_code = ?, enter_name = ?, deptid = ?, deptab = ?, deptname = ?, parentid = ?, deptseq = ?, enterid = ?, empseq = ?, op = ? where empid = ?", new Object[]{memberData.getName(), memberData.getSex(), memberData.getPosition(), memberData.getMobile(), memberData.getOffice(), memberData.getEmail(), memberData.getFax(), memberData.getEnter_code(), memberData.getEnter_name(), memberData.getDeptid(), memberData.getDeptab(), memberData.getDeptname(), memberData.getParentid(), memberData.getDeptseq(), memberData.getEnterid(), memberData.getEmpseq(), memberData.getOp(), memberData.getEmpid()});
                } else if ("d".equals(memberData.getOp())) {
                    this.db.execSQL("delete from member where empid = ?", new Object[]{memberData.getEmpid()});
                }
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Members of one organisation ordered by empseq. The department table is left-joined on both
     * deptid and enter_code, so members with no matching department row are still returned.
     * Returns null when there are none.
     */
    public ArrayList<MemberData> findAllMemberByEnterCode(String enterCode) {
        Cursor rawQuery = this.db.rawQuery("select m.* ,d.deptname from member m left join department d on m.deptid = d.deptid and m.enter_code = d.enter_code where m.enter_code=? order by m.empseq", new String[]{enterCode});
        ArrayList<MemberData> arrayList = null;
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<MemberData>();
                do {
                    MemberData memberData = new MemberData();
                    memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                    memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                    String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                    memberData.setMobile(split.length > 0 ? split[0] : null);
                    memberData.setOffice(split.length >= 2 ? split[1] : null);
                    memberData.setHome(split.length >= 3 ? split[2] : null);
                    memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                    memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                    memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                    memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                    memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                    memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                    memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                    memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                    memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                    memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                    memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                    memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                    memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                    arrayList.add(memberData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Members of one department who also appear in yiwen_experts, matched when the expertsId is
     * contained in the mobile string. The inner join drops members with no expert match, and the
     * result is null when none remain.
     */
    public ArrayList<MemberData> findAllYiwenMember(String enterCode, String deptid) {
        Cursor rawQuery = this.db.rawQuery("select m.* ,d.deptname from member m left join department d on m.deptid = d.deptid and m.enter_code = d.enter_code " +
                " join yiwen_experts y on m.mobile like '%'||y.expertsId||'%' where m.enter_code=? and m.deptid=? order by m.empseq", new String[]{enterCode, deptid});
        ArrayList<MemberData> arrayList = null;
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<MemberData>();
                do {
                    MemberData memberData = new MemberData();
                    memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                    memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                    String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                    memberData.setMobile(split.length > 0 ? split[0] : null);
                    memberData.setOffice(split.length >= 2 ? split[1] : null);
                    memberData.setHome(split.length >= 3 ? split[2] : null);
                    memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                    memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                    memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                    memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                    memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                    memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                    memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                    memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                    memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                    memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                    memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                    memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                    memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                    arrayList.add(memberData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Members of one department in one organisation, ordered by empseq, with the department name
     * joined in. Returns null when there are none.
     */
    public ArrayList<MemberData> findAll(String enterCode, String deptid) {
        Cursor rawQuery = this.db.rawQuery("select m.* ,d.deptname from member m left join department d on m.deptid = d.deptid and m.enter_code = d.enter_code where m.enter_code=? and m.deptid=? order by m.empseq", new String[]{enterCode, deptid});
        ArrayList<MemberData> arrayList = null;
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<MemberData>();
                do {
                    MemberData memberData = new MemberData();
                    memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                    memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                    String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                    memberData.setMobile(split.length > 0 ? split[0] : null);
                    memberData.setOffice(split.length >= 2 ? split[1] : null);
                    memberData.setHome(split.length >= 3 ? split[2] : null);
                    memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                    memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                    memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                    memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                    memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                    memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                    memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                    memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                    memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                    memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                    memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                    memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                    memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                    arrayList.add(memberData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Same filter without the join, keeping only members whose email is neither null nor empty.
     * Returns null when no row matches at all, but an empty list when rows exist and none of them
     * has an email.
     */
    public ArrayList<MemberData> findAllHasMail(String enterCode, String deptid) {
        Cursor rawQuery = this.db.rawQuery("select * from member where enter_code=? and deptid=? order by empseq", new String[]{enterCode, deptid});
        ArrayList<MemberData> arrayList = null;
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<MemberData>();
                do {
                    MemberData memberData = new MemberData();
                    memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                    memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                    String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                    memberData.setMobile(split.length > 0 ? split[0] : null);
                    memberData.setOffice(split.length >= 2 ? split[1] : null);
                    memberData.setHome(split.length >= 3 ? split[2] : null);
                    memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                    memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                    memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                    memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                    memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                    memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                    memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                    memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                    memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                    memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                    memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                    memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                    memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
                    String email = memberData.getEmail();
                    if (!TextUtils.isEmpty(email)) {
                        arrayList.add(memberData);
                    }
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Returns a member count chosen by demo, which must be non-null. With zs it counts member rows
     * in the department. Otherwise it reads the stored mem_num: from department when both
     * enterCode and deptid are non-empty, and from org when only enterCode is. With enterCode
     * empty no query runs and 0 is returned; for enterCode E1 and an empty deptid the org row of
     * E1 is read.
     */
    public int selectCountToMenNum(String enterCode, String deptid, String demo) {
        Cursor cursor = null;
        if (demo.equals("zs")) {
            // Substring match on enter_code, so enterCode E1 also counts rows whose enter_code is
            // E10.
            cursor = this.db.rawQuery("select count(*) from member where deptid=? and enter_code like ?", new String[]{deptid, "%" + enterCode + "%"});
        } else if (enterCode != null && enterCode.length() > 0 && deptid != null && deptid.length() > 0) {
            cursor = this.db.rawQuery("select mem_num from department where enter_code=? and deptid=?", new String[]{enterCode, deptid});
        } else if (enterCode != null && enterCode.length() > 0) {
            cursor = this.db.rawQuery("select mem_num from org where enter_code=?", new String[]{enterCode});
        }
        int i = 0;
        // A query that finds no row also leaves the count at 0.
        if (cursor != null && cursor != null) {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            cursor.close();
        }
        return i;
    }

    /**
     * Looks up one member by enter_code and empid with every column copied. Returns null when the
     * connection is already closed or no row matches.
     */
    public MemberData findMem(String enterCode, String empid) {
        MemberData memberData = null;
        Cursor rawQuery = null;
        try {
            if (this.db == null) {
                return null;
            }
            rawQuery = this.db.rawQuery("select * from member where enter_code = ? and empid = ?", new String[]{enterCode, empid});
            if (rawQuery != null && rawQuery.moveToFirst()) {
                memberData = new MemberData();
                memberData.setName(rawQuery.getString(rawQuery.getColumnIndex("name")));
                memberData.setSex(rawQuery.getString(rawQuery.getColumnIndex("sex")));
                memberData.setPosition(rawQuery.getString(rawQuery.getColumnIndex("position")));
                String[] split = rawQuery.getString(rawQuery.getColumnIndex("mobile")).split("\\|");
                memberData.setMobile(split.length > 0 ? split[0] : null);
                memberData.setOffice(split.length >= 2 ? split[1] : null);
                memberData.setHome(split.length >= 3 ? split[2] : null);
                memberData.setEmail(rawQuery.getString(rawQuery.getColumnIndex("email")));
                memberData.setFax(rawQuery.getString(rawQuery.getColumnIndex("fax")));
                memberData.setEmpid(rawQuery.getString(rawQuery.getColumnIndex("empid")));
                memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                memberData.setEnter_name(rawQuery.getString(rawQuery.getColumnIndex("enter_name")));
                memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                memberData.setDeptab(rawQuery.getString(rawQuery.getColumnIndex("deptab")));
                memberData.setDeptname(rawQuery.getString(rawQuery.getColumnIndex("deptname")));
                memberData.setParentid(rawQuery.getString(rawQuery.getColumnIndex("parentid")));
                memberData.setDeptseq(rawQuery.getString(rawQuery.getColumnIndex("deptseq")));
                memberData.setEnterid(rawQuery.getString(rawQuery.getColumnIndex("enterid")));
                memberData.setEmpseq(rawQuery.getString(rawQuery.getColumnIndex("empseq")));
                memberData.setOp(rawQuery.getString(rawQuery.getColumnIndex("op")));
            }
        } catch (Exception e) {
            // return whatever was read before the failure
        } finally {
            if (rawQuery != null) {
                try {
                    rawQuery.close();
                } catch (Exception exception) {
                }
            }
        }
        return memberData;
    }

    /**
     * Collects the name of every member row with the given org_id. Returns an empty list when
     * there is none.
     */
    public ArrayList<String> findName(String orgId) {
        ArrayList<String> arrayList = new ArrayList<String>();
        Cursor rawQuery = this.db.rawQuery("select name from member where org_id = ?", new String[]{orgId});
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    arrayList.add(rawQuery.getString(rawQuery.getColumnIndex("name")));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Runs without a transaction and removes every member of one organisation, leaving its
     * department and org rows in place.
     */
    public void delAll(String enterCode) {
        this.db.execSQL("delete from member where enter_code = ?", new Object[]{enterCode});
    }

    /**
     * Empties the member table only; the other contact tables are untouched.
     */
    public void delAll() {
        this.db.execSQL("delete from member");
    }

    /**
     * Overwrites every column except empid on the row with that empid, inside its own transaction.
     */
    public synchronized void upd(MemberData memberData) {
        try {
            this.db.beginTransaction();
            this.db.execSQL("update member set name = ?, sex = ?, position = ?, mobile = ?, office = ?, email = ?, fax = ?, enter_code = ?, enter_name = ?, deptid = ?, deptab = ?, deptname = ?, parentid = ?, deptseq = ?, enterid = ?, empseq = ?, op = ? where empid = ?", new Object[]{memberData.getName(), memberData.getSex(), memberData.getPosition(), memberData.getMobile(), memberData.getOffice(), memberData.getEmail(), memberData.getFax(), memberData.getEnter_code(), memberData.getEnter_name(), memberData.getDeptid(), memberData.getDeptab(), memberData.getDeptname(), memberData.getParentid(), memberData.getDeptseq(), memberData.getEnterid(), memberData.getEmpseq(), memberData.getOp(), memberData.getEmpid()});
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes every member row carrying that empid, whatever its enter_code, inside its own
     * transaction.
     */
    public synchronized void del(MemberData memberData) {
        try {
            this.db.beginTransaction();
            this.db.execSQL("delete from member where empid = ?", new Object[]{memberData.getEmpid()});
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Applies synchronized org/department/member changes keyed by operation:
     * 1-3 org add/update/delete, 4-6 department add/update/delete, 7-9 member add/update/delete.
     */
    public static synchronized boolean synDatas(SQLiteDatabase database, Map<String, List<Object>> map, String str) {
        // Everything below runs in one transaction. An exception from any key is logged, the
        // method returns false and endTransaction rolls back; this includes a ClassCastException
        // when a list holds the wrong type. Keys are applied in the map's iteration order, so a
        // caller that needs one kind of change before another must pass a map that iterates in
        // that order. Unknown keys are skipped.
        try {
            database.beginTransaction();
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                if ("1".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        Orgnization orgnization = (Orgnization) list.get(i);
                        ContentValues contentValues = new ContentValues();
                        // enter_code is written only on insert; the update branch uses it only in
                        // its where clause.
                        contentValues.put("enter_code", orgnization.getEnter_code());
                        contentValues.put("enter_name", orgnization.getEnter_name());
                        // Empty real_name or additional values are left out, so the inserted row
                        // keeps the column default for them.
                        if (!TextUtils.isEmpty(orgnization.getReal_name())) {
                            contentValues.put("real_name", orgnization.getReal_name());
                        }
                        if (!TextUtils.isEmpty(orgnization.getAdditional())) {
                            contentValues.put("additional", orgnization.getAdditional());
                        }
                        database.insert("org", null, contentValues);
                    }
                } else if ("2".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        Orgnization orgnization = (Orgnization) list.get(i);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("enter_name", orgnization.getEnter_name());
                        // On update, empty values are left out so the stored real_name and
                        // additional stay unchanged.
                        if (!TextUtils.isEmpty(orgnization.getReal_name())) {
                            contentValues.put("real_name", orgnization.getReal_name());
                        }
                        if (!TextUtils.isEmpty(orgnization.getAdditional())) {
                            contentValues.put("additional", orgnization.getAdditional());
                        }
                        database.update("org", contentValues, "enter_code = ?", new String[]{orgnization.getEnter_code()});
                    }
                } else if ("3".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        // Removing an organisation clears its rows from seven tables through
                        // delAllContacts, which runs inside this transaction.
                        delAllContacts(database, ((Orgnization) list.get(i)).getEnter_code());
                    }
                } else if ("4".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        DepartmentData departmentData = (DepartmentData) list.get(i);
                        // New departments start with mem_num set to 0.
                        database.execSQL("insert into department (deptid, deptname, deptab, enter_code, parentid, deptseq, mem_num) values (?,?,?,?,?,?,?)", new Object[]{departmentData.getDeptid(), departmentData.getDeptname(), departmentData.getDeptab(), departmentData.getEnter_code(), departmentData.getParentid(), departmentData.getDeptseq(), "0"});
                    }
                } else if ("5".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        DepartmentData departmentData = (DepartmentData) list.get(i);
                        // The department row is found by deptid together with enter_code, and the
                        // new enter_code is written from the same object.
                        database.execSQL("update department set deptname = ?, deptab = ?, enter_code = ?, parentid = ?, deptseq = ?, mem_num = mem_num +1 where deptid = ? and enter_code = ?", new Object[]{departmentData.getDeptname(), departmentData.getDeptab(), departmentData.getEnter_code(), departmentData.getParentid(), departmentData.getDeptseq(), departmentData.getDeptid(), departmentData.getEnter_code()});
                    }
                } else if ("6".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        DepartmentData departmentData = (DepartmentData) list.get(i);
                        // Deletes only the department row itself; its members stay in the member
                        // table.
                        delAllContactsByDept(database, departmentData.getEnter_code(), departmentData.getDeptid());
                    }
                } else if ("7".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        MemberData memberData = (MemberData) list.get(i);
                        database.execSQL("insert into member (name, sex, position, mobile, office, email, fax, empid, enter_code, enter_name, deptid, deptab, deptname, parentid, deptseq, enterid, empseq, op) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{memberData.getName(), memberData.getSex(), memberData.getPosition(), memberData.getMobile(), memberData.getOffice(), memberData.getEmail(), memberData.getFax(), memberData.getEmpid(), memberData.getEnter_code(), memberData.getEnter_name(), memberData.getDeptid(), memberData.getDeptab(), memberData.getDeptname(), memberData.getParentid(), memberData.getDeptseq(), memberData.getEnterid(), memberData.getEmpseq(), memberData.getOp()});
                    }
                } else if ("8".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        MemberData memberData = (MemberData) list.get(i);
                        // Members are matched by mobile and enter_code here, not by empid as in
                        // edit. The incoming mobile must therefore equal the stored value for the
                        // row to be found.
                        database.execSQL("update member set name = ?, sex = ?, position = ?, mobile = ?, office = ?, email = ?, fax = ?, enter_code = ?, enter_name = ?, deptid = ?, deptab = ?, deptname = ?, parentid = ?, deptseq = ?, enterid = ?, empseq = ?, op = ? where mobile = ? and enter_code = ?", new Object[]{memberData.getName(), memberData.getSex(), memberData.getPosition(), memberData.getMobile(), memberData.getOffice(), memberData.getEmail(), memberData.getFax(), memberData.getEnter_code(), memberData.getEnter_name(), memberData.getDeptid(), memberData.getDeptab(), memberData.getDeptname(), memberData.getParentid(), memberData.getDeptseq(), memberData.getEnterid(), memberData.getEmpseq(), memberData.getOp(), memberData.getMobile(), memberData.getEnter_code()});
                    }
                } else if ("9".equals(next)) {
                    List<Object> list = map.get(next);
                    for (int i = 0; i < list.size(); i++) {
                        MemberData memberData = (MemberData) list.get(i);
                        // Removes the member's rows in current, attention and recommend by empid,
                        // then the member row itself by mobile.
                        delAllContactsByMem(database, memberData.getEnter_code(), memberData.getEmpid(), memberData.getMobile());
                    }
                }
            }
            // Runs before the commit, so org.mem_num reflects the member rows as changed inside
            // this same transaction.
            initMemNum(database);
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            // The failure is logged and reported as false; the finally block then ends the
            // transaction without marking it successful.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Clears all eight contact tables, including deproom_relation, in one transaction. Returns
     * false after rolling back if any delete throws, and true otherwise.
     */
    public synchronized boolean delAllContacts() {
        try {
            this.db.beginTransaction();
            this.db.execSQL("delete from myapp");
            this.db.execSQL("delete from current");
            this.db.execSQL("delete from attention");
            this.db.execSQL("delete from recommend");
            this.db.execSQL("delete from member");
            this.db.execSQL("delete from department");
            this.db.execSQL("delete from org");
            this.db.execSQL("delete from deproom_relation");
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            return false;
        } finally {
            try {
                // Guarded so that an error while ending the transaction is swallowed instead of
                // escaping the method.
                this.db.endTransaction();
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Deletes one organisation's rows from seven tables inside the caller's transaction instead of
     * opening its own. Errors are logged and not rethrown, so the caller carries on as if every
     * delete had run.
     */
    private static synchronized void delAllContacts(SQLiteDatabase database, String enterCode) {
        try {
            database.execSQL("delete from myapp where enter_code = ?", new Object[]{enterCode});
            database.execSQL("delete from current where enter_code = ?", new Object[]{enterCode});
            database.execSQL("delete from attention where enter_code = ?", new Object[]{enterCode});
            database.execSQL("delete from recommend where enter_code = ?", new Object[]{enterCode});
            database.execSQL("delete from member where enter_code = ?", new Object[]{enterCode});
            database.execSQL("delete from department where enter_code = ?", new Object[]{enterCode});
            database.execSQL("delete from org where enter_code = ?", new Object[]{enterCode});
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }

    /**
     * Deletes only the department row that matches both keys; the caller's transaction covers it.
     */
    private static synchronized void delAllContactsByDept(SQLiteDatabase database, String enterCode, String deptid) {
        database.execSQL("delete from department where enter_code = ? and deptid = ?", new Object[]{enterCode, deptid});
    }

    /**
     * Runs inside the caller's transaction. Related rows are matched by empid and the member row
     * by mobile, each within one enter_code.
     */
    private static synchronized void delAllContactsByMem(SQLiteDatabase database, String enterCode, String empid, String mobile) {
        database.execSQL("delete from current where enter_code = ? and empid = ?", new Object[]{enterCode, empid});
        database.execSQL("delete from attention where enter_code = ? and empid = ?", new Object[]{enterCode, empid});
        database.execSQL("delete from recommend where enter_code = ? and empid = ?", new Object[]{enterCode, empid});
        database.execSQL("delete from member where mobile = ? and enter_code = ?", new Object[]{mobile, enterCode});
    }

    /**
     * Sets each org's mem_num to its current member count. The where clause compares enter_code
     * with a correlated subquery that yields NULL when the org has no members. Only orgs with at
     * least one member are therefore updated, and the rest keep their old count.
     */
    public static void initMemNum(SQLiteDatabase database) {
        database.execSQL("update org set mem_num = (select count(*) from member where member.enter_code = org.enter_code) where enter_code = (select enter_code from member where member.enter_code = org.enter_code)");
    }

    /**
     * Loads every department. Columns are read by position, so index 0 (_id) is skipped and the
     * select list must keep the order that indexes 1 to 6 expect.
     */
    private static ArrayList<DepartmentData> getAllDept(SQLiteDatabase database) {
        ArrayList<DepartmentData> arrayList = new ArrayList<DepartmentData>();
        Cursor rawQuery = database.rawQuery("select _id,deptid,deptname,deptab,enter_code,parentid,deptseq from department", null);
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                do {
                    DepartmentData departmentData = new DepartmentData();
                    departmentData.setDeptid(rawQuery.getString(1));
                    departmentData.setDeptname(rawQuery.getString(2));
                    departmentData.setDeptab(rawQuery.getString(3));
                    departmentData.setEnter_code(rawQuery.getString(4));
                    departmentData.setParentid(rawQuery.getString(5));
                    departmentData.setDeptseq(rawQuery.getString(6));
                    arrayList.add(departmentData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Reads only enter_code and deptid of each member. Returns null when the table is empty.
     */
    private static ArrayList<MemberData> getAllMems(SQLiteDatabase database) {
        ArrayList<MemberData> arrayList = null;
        Cursor rawQuery = database.rawQuery("select _id,enter_code,deptid from member", null);
        if (rawQuery != null) {
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<MemberData>();
                do {
                    MemberData memberData = new MemberData();
                    memberData.setEnter_code(rawQuery.getString(rawQuery.getColumnIndex("enter_code")));
                    memberData.setDeptid(rawQuery.getString(rawQuery.getColumnIndex("deptid")));
                    arrayList.add(memberData);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }
}
