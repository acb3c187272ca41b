/*
 * Serializable, cloneable node of a branch tree that is either a department or not, as isDept
 * records, with an id, a parent id, a level, an expansion flag and a sort number. Strings start as
 * empty strings instead of null, empNumber starts as "0" and sort_no as 1.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class EnterpriseBranch  implements Serializable,Cloneable{
	private static final long serialVersionUID = 5253205642249695701L;
	protected String id = "";
	protected String name = "";
	protected  boolean isDept;
	protected  String parentId = "";
	protected String enterCode = "";
	protected int level;
	protected boolean expanded;
	protected String empNumber = "0";
	@Override
	public String toString() {
		return "EnterpriseBranch [id=" + id + ", name=" + name + ", isDept="
				+ isDept + ", parentId=" + parentId + ", enterCode="
				+ enterCode + ", level=" + level + ", expanded=" + expanded
				+ ", empNumber=" + empNumber + ", sort_no=" + sort_no + "]";
	}

	/**
	 * Field initializers run before any constructor body, wherever they are declared, so sort_no
	 * is 1 even though it comes after toString; the eight-argument constructor then overwrites it.
	 */
	protected int sort_no = 1;
	
	
	public int getSort_no() {
		return sort_no;
	}
	public void setSort_no(int sort_no) {
		this.sort_no = sort_no;
	}
	/**
	 * The parameter order differs from the field order (enterCode comes second and isDept
	 * seventh), and empNumber is not a parameter, so it stays "0".
	 */
	public EnterpriseBranch(String id, String enterCode, String name, String parentId, int level,
			boolean expanded,  boolean isDept, int sort_no) {
		super();
		this.id = id;
		this.enterCode = enterCode;
		this.name = name;
		this.isDept = isDept;
		this.parentId = parentId;
		this.level = level;
		this.expanded = expanded;
		this.sort_no = sort_no;
	}
	public String getEnterCode() {
		return enterCode;
	}
	public void setEnterCode(String enterCode) {
		this.enterCode = enterCode;
	}
	public String getEmpNumber() {
		return empNumber;
	}
	public void setEmpNumber(String empNumber) {
		this.empNumber = empNumber;
	}
	public EnterpriseBranch() {
		super();
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isDept() {
		return isDept;
	}
	public void setDept(boolean isDept) {
		this.isDept = isDept;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	@Override
	public Object clone() {
		// Makes a shallow copy with Object.clone; the exception cannot arise because the class is
		// Cloneable.
		Object object = null; 
		try { 
			object = super.clone();
		} catch (CloneNotSupportedException e) { 
		}
		return object; 
	   

	}
	
}
