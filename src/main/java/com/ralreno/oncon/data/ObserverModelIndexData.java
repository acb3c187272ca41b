package com.ralreno.oncon.data;

/**
 * Holds counts for the observer index screen, all kept as strings.
 */
public class ObserverModelIndexData {
	public String q_total;// 总发起问题
	public String q_sat;// 总满意问题
	public String q_solution;// 问题平台解决数
	public String q_5m_res;// 5分钟及时率
	public String fe_total;// 反馈总量
	public String fe_solution;// 反馈解决数
	public String sp_total;// 两小时流程量：
	public String q_2h_solution;// 两小时流程解决数
	public String sp_solution;// 短时流程解决数

	public ObserverModelIndexData() {
		super();
	}
	
	
}
