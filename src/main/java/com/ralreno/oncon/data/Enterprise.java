/*
 * Serializable bean for one enterprise's profile: names, codes, contact details, status strings
 * and two flags, each read and set through a getter and a setter. The fields have package access,
 * so other classes in this package can also use them without going through the accessors. Nothing
 * checks or converts the values, and every string is stored exactly as given, null included.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class Enterprise implements Serializable{
	/**
	 * The fixed serialVersionUID lets streams written before a field was added still load; any new
	 * field then comes back as null or false.
	 */
	private static final long serialVersionUID = -8072503415484875657L;
	String enter_name;// 对应数据库字段名;
	String enter_code;
	String validateStatus;
	String contact_email;
	String contact_mobile;
	String remark;
	String contact_fax;
	String contact_name;
	String create_time;
	String enter_address;
	/**
	 * primary and editable use the is-prefix accessor style for booleans and default to false.
	 */
	boolean primary;
	boolean editable;
	String creator;
	String pic;
	String postCode;
	String pwd;
	/**
	 * empNumber is a String, so no count it holds is parsed or checked here.
	 */
	String empNumber;
	public String getAuthority() {
		return authority;
	}
	public void setAuthority(String authority) {
		this.authority = authority;
	}
	/**
	 * authority is declared among the accessors instead of with the other fields, and unlike them
	 * it is left out of toString.
	 */
	String authority;
	public String getEmpNumber() {
		return empNumber;
	}
	public void setEmpNumber(String empNumber) {
		this.empNumber = empNumber;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getEnter_name() {
		return enter_name;
	}
	public void setEnter_name(String enter_name) {
		this.enter_name = enter_name;
	}
	public String getEnter_code() {
		return enter_code;
	}
	public void setEnter_code(String enter_code) {
		this.enter_code = enter_code;
	}
	public String getValidateStatus() {
		return validateStatus;
	}
	public void setValidateStatus(String validateStatus) {
		this.validateStatus = validateStatus;
	}
	public String getContact_email() {
		return contact_email;
	}
	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}
	public String getContact_mobile() {
		return contact_mobile;
	}
	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getContact_fax() {
		return contact_fax;
	}
	public void setContact_fax(String contact_fax) {
		this.contact_fax = contact_fax;
	}
	public String getContact_name() {
		return contact_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getEnter_address() {
		return enter_address;
	}
	public void setEnter_address(String enter_address) {
		this.enter_address = enter_address;
	}
	public boolean isPrimary() {
		return primary;
	}
	public void setPrimary(boolean primary) {
		this.primary = primary;
	}
	/**
	 * Sets only the name, the code and the validation status; every other string stays null and
	 * both flags stay false until their setters run.
	 */
	public Enterprise(String enter_name, String enter_code,
			String validateStatus) {
		super();
		this.enter_name = enter_name;
		this.enter_code = enter_code;
		this.validateStatus = validateStatus;
	}
	
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	
	
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	/**
	 * Leaves every field at its default, null for strings and false for booleans, for callers that
	 * fill the object through setters.
	 */
	public Enterprise() {
		super();
	}
	@Override
	public String toString() {
		return "Enterprise [enter_name=" + enter_name + ", enter_code="
				+ enter_code + ", validateStatus=" + validateStatus
				+ ", contact_email=" + contact_email + ", contact_mobile="
				+ contact_mobile + ", remark=" + remark + ", contact_fax="
				+ contact_fax + ", contact_name=" + contact_name
				+ ", create_time=" + create_time + ", enter_address="
				+ enter_address + ", primary=" + primary + ", editable="
				+ editable + ", creator=" + creator + ", pic=" + pic
				+ ", postCode=" + postCode + ", pwd=" + pwd + ", empNumber="
				+ empNumber + "]";
	}
	
	
}
