package com.ralreno.oncon.data;

/**
 * Per-unit question statistics. Every count and rate comes as a string, with matching *_str
 * display values.
 */
public class QuestionResData {
	
	public String sol_num ;//平台解决数
	public String q_num ;//发起问题总数
	public String res_num ;//问题响应超时
	public String fe_num ;//反馈总数
	public String sf_num ;  //短时流程总数
	public String rq_num ;//长期需求数
	public String unitID ;  //单元Id
	public String unitName ;  //单元
	public String q_sol ;  //解决率
	public String q_sat ;  //及时率
    public String q_res ;  //响应超时率
    public String fe_sol ;  //反馈解决率
    public String rq_sol ;  //反馈解决率
    public String sf_sol ;  //短时流程解决率
	public String q_sol_str ;  //解决率显示值
	public String q_sat_str ;  //及时率显示值
    public String q_res_str ;  //响应超时率显示值
    public String fe_sol_str ;  //反馈解决率显示值
    public String rq_sol_str ;  //反馈解决率显示值
    public String sf_sol_str ;  //短时流程解决率显示值
	public String rq_sol_num ;  //长期需求数数值
	public String sf_sol_num ;  //短时流程总数数值
	public String fe_sol_num ;  //反馈总数数值
	public String sat_num ;  //及时率数值
	/**
	 * "N", "I" and "M" select which kind of average or employee row this record is.
	 */
	public String is_subject ;  //N平台均值，I专业均值，(属于是科室专业话,显示'题'，否则'路线图')，M当前员工
	public String ranking ;//自己的ranking
	public QuestionResData() {
		
	}
}
