package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A queried question with its contact details and its attachment lists.
 */
public class QueryQuestionData implements Serializable {
	
	private static final long serialVersionUID = 2813546167520403930L;
	public String question_id;//问题编号
	public String question_busi_id;//问题专业id
	public String question_desc ;//问题描述
	public String create_date;//提交时间
	public String status;//状态   0 草稿、 1状态（挂起）  2 已办结'
	/**'
	  WAIT_CONTACT 待联系
	就赋值其实就是待联系		
	WAIT_REVIEW: 待审核、
	DEMANDER_DEAL 需求方处理中	
	 * 状态赋值
  DEAL_END 已办结  
				
					
				  */
	public String current_phone;//可联系电话
	public String current_no;//目前处理
	public String reason;//处理原因
	public String position;//岗位
	public String creater_dept;//接入部门
	public String create_no;//接入人
	public String create_phone_no;//接入人联系电话
	public String is_urgent;//是否是加急问题

	public ArrayList<QueryImagesAndAudiosData> queryImageCameraList;
	public ArrayList<QueryImagesAndAudiosData> queryAudioList;
	public ArrayList<QueryImagesAndAudiosData> queryScanList;
	
	
	
	/**
	 * The three attachment lists are created here, so they are never null on a newly built object.
	 */
	public QueryQuestionData() {
		queryImageCameraList = new ArrayList<QueryImagesAndAudiosData>();
		queryAudioList = new ArrayList<QueryImagesAndAudiosData>();
		queryScanList = new ArrayList<QueryImagesAndAudiosData>();
	}

}
