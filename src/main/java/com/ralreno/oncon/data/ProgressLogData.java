/*
 * Serializable record of one processing step in a work item's progress history. It holds the
 * handling unit, the handler and a contact number, the next handler and department, the status,
 * action, reason and progress text. The handling time is split into separate date, weekday and
 * clock-time strings. Each field is a private String reached only through its own getter and
 * setter, which store and return values unchanged with no validation. The format of every value is
 * therefore whatever the caller stored.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class ProgressLogData implements Serializable {

	/**
	 * A fixed serial version lets serialized instances stay readable while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = -2225562329504011624L;
	//处理单元
    private String deptname ;
    //处理人
    private String handler;
    //联系电话
    private String handler_mobile ;
    //下一处理岗位
    private String next_handler ;
    //状态
    private String cur_status ;
    //处理描述
    private String handle_action ;
    //处理时间
    private String deal_date ;
    //处理时间（周几）
    private String deal_day ;
    //10:00
    private String deal_time ;
    //处理进展
    private String progress_context  ;
    //处理原因
    private String handle_reason;
    //下一处理部门
    private String next_handler_dep ;
    /**
     * Leaves every field null until its setter is called.
     */
    public ProgressLogData() {
		
	}
	public String getNext_handler() {
		return next_handler;
	}
	public void setNext_handler(String next_handler) {
		this.next_handler = next_handler;
	}
	public String getCur_status() {
		return cur_status;
	}
	public void setCur_status(String cur_status) {
		this.cur_status = cur_status;
	}
	public String getHandle_action() {
		return handle_action;
	}
	public void setHandle_action(String handle_action) {
		this.handle_action = handle_action;
	}
	public String getDeptname() {
		return deptname;
	}
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	public String getHandler() {
		return handler;
	}
	public void setHandler(String handler) {
		this.handler = handler;
	}
	public String getHandler_mobile() {
		return handler_mobile;
	}
	public void setHandler_mobile(String handler_mobile) {
		this.handler_mobile = handler_mobile;
	}
	public String getDeal_date() {
		return deal_date;
	}
	public void setDeal_date(String deal_date) {
		this.deal_date = deal_date;
	}
	public String getDeal_day() {
		return deal_day;
	}
	public void setDeal_day(String deal_day) {
		this.deal_day = deal_day;
	}
	public String getDeal_time() {
		return deal_time;
	}
	public void setDeal_time(String deal_time) {
		this.deal_time = deal_time;
	}
	public String getProgress_context() {
		return progress_context;
	}
	public void setProgress_context(String progress_context) {
		this.progress_context = progress_context;
	}
	public String getHandle_reason() {
		return handle_reason;
	}
	public void setHandle_reason(String handle_reason) {
		this.handle_reason = handle_reason;
	}
	public String getNext_handler_dep() {
		return next_handler_dep;
	}
	public void setNext_handler_dep(String next_handler_dep) {
		this.next_handler_dep = next_handler_dep;
	}
    
}
