/*
 * Mutable bean for one enterprise member that is also a DeptUserTreeData node, so it can sit in
 * the same department/user tree. Nearly every attribute is a String taken as given, without
 * checks. level is the only int and defaults to 0. clone gives a shallow copy whose level can be
 * changed on its own, which lets one member appear at different depths.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One member of an enterprise's address book: who, in which department, and how to reach them.
 */
public class MemberData extends DeptUserTreeData implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	private String empid;
	private String name;
	private String mobile;
	private String enter_code;
	private String enter_name;
	/**
	 * Kept apart from enter_code; the two are separate values, and neither is derived from the
	 * other here.
	 */
	private String enterid;
	private String deptid;
	private String deptname;
	private String parentid;
	private String position;
	private String office;
	private String home;
	private String fax;
	private String email;
	private String sex;
	private String icr;
	private String op;
	/**
	 * Kept as a String, like deptseq. Sorting on it as text puts "10" before "9" unless the caller
	 * parses it first.
	 */
	private String empseq;
	private String deptseq;
	private String deptab;
	private String desc;
	/**
	 * A String, separate from the int level below; setting one never changes the other.
	 */
	private String searchLevel;
	private String isonline;
	private String isDeptInterface;
	/**
	 * Default 0 until set. Because it is a primitive, a clone gets its own copy.
	 */
	private int level;

	public String getEmpid() {
		return empid;
	}

	public void setEmpid(String empid) {
		this.empid = empid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEnter_code() {
		return enter_code;
	}

	public void setEnter_code(String enter_code) {
		this.enter_code = enter_code;
	}

	public String getEnter_name() {
		return enter_name;
	}

	public void setEnter_name(String enter_name) {
		this.enter_name = enter_name;
	}

	public String getEnterid() {
		return enterid;
	}

	public void setEnterid(String enterid) {
		this.enterid = enterid;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIcr() {
		return icr;
	}

	public void setIcr(String icr) {
		this.icr = icr;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getEmpseq() {
		return empseq;
	}

	public void setEmpseq(String empseq) {
		this.empseq = empseq;
	}

	public String getDeptseq() {
		return deptseq;
	}

	public void setDeptseq(String deptseq) {
		this.deptseq = deptseq;
	}

	public String getDeptab() {
		return deptab;
	}

	public void setDeptab(String deptab) {
		this.deptab = deptab;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSearchLevel() {
		return searchLevel;
	}

	public void setSearchLevel(String searchLevel) {
		this.searchLevel = searchLevel;
	}

	public String getIsonline() {
		return isonline;
	}

	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}

	public String getIsDeptInterface() {
		return isDeptInterface;
	}

	public void setIsDeptInterface(String isDeptInterface) {
		this.isDeptInterface = isDeptInterface;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Shallow copy, as DepartmentData's: a member row shown twice in a tree can take its own
	 * level without changing the original.
	 */
	@Override
	public Object clone() {
		try {
			// Copies every field reference. The Strings are immutable, so sharing them with the
			// original is harmless.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// The catch returns null, so a caller that cannot rule out a failing clone must check
			// for it.
			return null;
		}
	}
}
