/*
 * Holds one employee entry in the same tree as branch entries, inheriting name, parent id, level,
 * expansion state and sort order from EnterpriseBranch and adding position, employee number,
 * email, sex, index letter, enterprise and contact ids and a mobile number. The full constructor
 * marks the node as a non-department leaf, and equality and hashing rest only on the mobile
 * number, so a hash-based collection keeps at most one employee per mobile.
 */
package com.ralreno.oncon.data;

public class EnterpriseEmployee extends EnterpriseBranch {
	private static final long serialVersionUID = 1381747316420102306L;
	private String postion = "";// 职位
	private String empId = "";// 员工编号
	private String email = "";
	private String sex = "";// 性别
	private String index = "";// 首字母
	private String enterid = "";
	private String contactid = "";
	/**
	 * Unlike the other strings, mobile has no empty default and stays null until set; equals and
	 * hashCode treat null as an ordinary value.
	 */
	private String mobile;

	public EnterpriseEmployee() {

	}

	public EnterpriseEmployee(String empId, String enterCode, String name, boolean isAdmin, String parentId, int level,
			boolean expanded, String mobile, int sort_no) {
		// Only these tree fields and mobile are filled; position, email, sex and the other string
		// fields keep their empty-string defaults, and isDept is forced to false so the entry
		// counts as a person rather than a department.
		this.empId = empId;
		this.enterCode = enterCode;
		this.name = name;
		this.parentId = parentId;
		this.level = level;
		this.expanded = expanded;
		this.mobile = mobile;
		this.isDept = false;
		this.sort_no = sort_no;
	}

	public String getContactid() {
		return contactid;
	}

	public void setContactid(String contactid) {
		this.contactid = contactid;
	}

	public String getIndex() {
		return index;
	}

	public String getEnterid() {
		return enterid;
	}

	public void setEnterid(String enterid) {
		this.enterid = enterid;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getPostion() {
		return postion;
	}

	public void setPostion(String postion) {
		this.postion = postion;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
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

	private boolean isAdmin;
	public boolean isAdmin() {
		return isAdmin;
	}

	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	

	@Override
	public String toString() {
		// The id, name, isDept, parentId, enterCode, level, expanded and empNumber values printed
		// here come from the superclass.
		return "EnterpriseEmployee [mobile=" + mobile + ", isAdmin=" + isAdmin
				+ ", postion=" + postion + ", empId=" + empId + ", email="
				+ email + ", sex=" + sex + ", index=" + index + ", enterid="
				+ enterid + ", contactid=" + contactid + ", id=" + id
				+ ", name=" + name + ", isDept=" + isDept + ", parentId="
				+ parentId + ", enterCode=" + enterCode + ", level=" + level
				+ ", expanded=" + expanded + ", empNumber="
				+ empNumber + "]";
	}

	/**
	 * Two employees are equal when their mobiles match; two null mobiles also match. hashCode is
	 * derived from the mobile to match.
	 */
	@Override
	public boolean equals(Object o ) {

		// For example, two entries with different empId values but the same mobile compare as
		// equal here.
		if(o instanceof EnterpriseEmployee) {
			String otherMobile = ((EnterpriseEmployee) o).getMobile();
			return this.mobile == null ? otherMobile == null : this.mobile.equals(otherMobile);
		}else  {
			// Any other object, including a plain EnterpriseBranch, is compared by the superclass
			// rule.
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return mobile == null ? 0 : mobile.hashCode();
	}
}
