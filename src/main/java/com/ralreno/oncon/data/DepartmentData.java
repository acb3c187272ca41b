/*
 * Holds one department's fields as private strings with plain getters and setters, on top of the
 * tree-display state it inherits from DeptUserTreeData. clone returns a shallow field-by-field
 * copy, so a caller can change the copy's tree state without touching the original.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * DeptUserTreeData is not Serializable, so deserialization does not restore the level, expansion
 * and hide flags; they come back with the defaults set by its no-argument constructor.
 */
public class DepartmentData extends DeptUserTreeData implements Serializable,Cloneable{
	private static final long serialVersionUID = 1L;
	
	private String enter_code;
	private String deptid;
	private String deptname;
	private String deptab;
	private String parentid;
	private String deptseq;
	private String op;
	private String count;
	private String deptType;
	private String desc;
	
	

	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDeptType() {
		return deptType;
	}
	public void setDeptType(String deptType) {
		this.deptType = deptType;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getOp() {
		return op;
	}
	public void setOp(String op) {
		this.op = op;
	}

	public String getEnter_code() {
		return enter_code;
	}
	public void setEnter_code(String enter_code) {
		this.enter_code = enter_code;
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
	public String getDeptab() {
		return deptab;
	}
	public void setDeptab(String deptab) {
		this.deptab = deptab;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getDeptseq() {
		return deptseq;
	}
	public void setDeptseq(String deptseq) {
		this.deptseq = deptseq;
	}
	@Override
	public String toString() {
		// Lists the department fields but leaves out deptType, desc and the inherited tree state.
		return "DepartmentData [enter_code=" + enter_code + ", deptid="
				+ deptid + ", deptname=" + deptname + ", deptab=" + deptab
				+ ", parentid=" + parentid + ", deptseq=" + deptseq + ", op="
				+ op + ", count=" + count + "]";
	}
	
	@Override
	public Object clone() {
		Object object = null; 
		try { 
			// Object.clone copies every field, inherited ones included, and the String fields end
			// up shared between the original and the copy; because the class is Cloneable, the
			// exception cannot occur here.
			object = super.clone(); 
		} catch (CloneNotSupportedException e) { 
		}   
		return object; 
	   

	}
	
	
	
	

}
