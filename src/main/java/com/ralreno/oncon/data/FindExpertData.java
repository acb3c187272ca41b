/*
 * Holds one serializable record of ids (depgroupid, expertsId, dempid, professionalId, parentid),
 * a description, icr, an update time, isDeptInterface, a local flag and an integer sort key. Every
 * field is read and written through a plain getter and setter with no checks, and only the local
 * flag, update time and sort key start with a value.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class FindExpertData implements Serializable {

    /**
	 * 专家领域
	 */
	private static final long serialVersionUID = 1L;
	private String      depgroupid;
    private String      expertsId;
    private String      dempid;
    private String      professionalId;
    private String      parentid;
    private String      desc;
    /**
     * The local flag is text, defaulting to the string "0", so callers compare strings rather than
     * booleans.
     */
    private String      defaultislocal = "0";
    private String      icr;
    /**
     * upd_time starts as an empty string rather than null, so it can be shown or compared before
     * it is set.
     */
    private String      upd_time = "";
    private String 		isDeptInterface;
    /**
     * sort starts at 0, so records whose sort key is never set share the same key.
     */
    private int         sort = 0;
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getUpd_time() {
		return upd_time;
	}
	public void setUpd_time(String upd_time) {
		this.upd_time = upd_time;
	}
	public String getDefaultislocal() {
		return defaultislocal;
	}
	public void setDefaultislocal(String defaultislocal) {
		this.defaultislocal = defaultislocal;
	}
    public String getDepgroupid() {
		return depgroupid;
	}
	public void setDepgroupid(String depgroupid) {
		this.depgroupid = depgroupid;
	}
	public String getExpertsId() {
		return expertsId;
	}
	public void setExpertsId(String expertsId) {
		this.expertsId = expertsId;
	}
	public String getDempid() {
		return dempid;
	}
	public void setDempid(String dempid) {
		this.dempid = dempid;
	}
	public String getProfessionalId() {
		return professionalId;
	}
	public void setProfessionalId(String professionalId) {
		this.professionalId = professionalId;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getIcr() {
		return icr;
	}
	public void setIcr(String icr) {
		this.icr = icr;
	}
	public String getIsDeptInterface() {
		return isDeptInterface;
	}
	public void setIsDeptInterface(String isDeptInterface) {
		this.isDeptInterface = isDeptInterface;
	}
}
