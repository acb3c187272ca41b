package com.ralreno.oncon.data;

/**
 * 表的对象映射
 */
public class CompanyData {

	/**
	 * Row id; as a primitive long it reads 0 until set, never null.
	 */
	public long _id; 
	
	public String enterCode;
	public String enterName;
	public String enterEnname;
	public String enterAlias;
	/**
	 * Status is kept as a string code, so comparisons must use the string values, such as "1", not
	 * numbers.
	 */
	public String auditStatus; // 认证状态, 1: 认证通过, 0: 未认证, 2：完善资料后认证中 9:认证中
	public String role; // 角色 1:员工 2：管理员
	/**
	 * Note the inverted sense: "0" marks the primary enterprise and "1" an ordinary one.
	 */
	public String isprimary;// 是否主企业 0：主企业 1：普通企业
	/**
	 * @return the _id
	 */
	public long get_id() {
		return _id;
	}
	/**
	 * @param _id the _id to set
	 */
	public void set_id(long _id) {
		this._id = _id;
	}
	/**
	 * @return the enterCode
	 */
	public String getEnterCode() {
		return enterCode;
	}
	/**
	 * @param enterCode the enterCode to set
	 */
	public void setEnterCode(String enterCode) {
		this.enterCode = enterCode;
	}
	/**
	 * @return the enterName
	 */
	public String getEnterName() {
		return enterName;
	}
	/**
	 * @param enterName the enterName to set
	 */
	public void setEnterName(String enterName) {
		this.enterName = enterName;
	}
	/**
	 * @return the enterEnname
	 */
	public String getEnterEnname() {
		return enterEnname;
	}
	/**
	 * @param enterEnname the enterEnname to set
	 */
	public void setEnterEnname(String enterEnname) {
		this.enterEnname = enterEnname;
	}
	/**
	 * @return the enterAlias
	 */
	public String getEnterAlias() {
		return enterAlias;
	}
	/**
	 * @param enterAlias the enterAlias to set
	 */
	public void setEnterAlias(String enterAlias) {
		this.enterAlias = enterAlias;
	}
	/**
	 * @return the auditStatus
	 */
	public String getAuditStatus() {
		return auditStatus;
	}
	/**
	 * @param auditStatus the auditStatus to set
	 */
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	/**
	 * @return the role
	 */
	public String getRole() {
		return role;
	}
	/**
	 * @param role the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}
	/**
	 * @return the isprimary
	 */
	public String getIsprimary() {
		return isprimary;
	}
	/**
	 * @param isprimary the isprimary to set
	 */
	public void setIsprimary(String isprimary) {
		this.isprimary = isprimary;
	}
	/**
	 * Lists every field for logging; a new field has to be added here by hand.
	 */
	@Override
	public String toString() {
		return "CompanyData [_id=" + _id + ", enterCode=" + enterCode
				+ ", enterName=" + enterName + ", enterEnname=" + enterEnname
				+ ", enterAlias=" + enterAlias + ", auditStatus=" + auditStatus
				+ ", role=" + role + ", isprimary=" + isprimary + "]";
	}
	
	
	
}
