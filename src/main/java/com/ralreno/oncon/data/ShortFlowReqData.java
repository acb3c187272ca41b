/*
 * Holds the values of one service-flow submission, each behind a plain getter and setter: token,
 * user id, flow id, note, wished completion date, and image, audio and scan lists.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class ShortFlowReqData {

	/**
	 * 提交到服务器的 TOKEN
	*/
	private String token;
	
	/**
	 * 受理人id
	*/
	private String user_id;
	
	/**
	* 服务流程id
	*/
	private String sp_id;
	
	/**
	* 服务描述
	*/
	private String sp_note;
	
	/**
	* 期望完成时间
	*/
	private String need_done_date;
	
	/**
	* 图片列表
	*/
	private ArrayList<QuestionReqImageListData> camera_list;

	/**
	* 音频列表
	*/
	private ArrayList<QuestionReqAudioListData> voice_list;

	/**
	* 扫码列表
	*/
	private ArrayList<QuestionReqScanListData> scancode_list;
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public String getSp_id() {
		return sp_id;
	}

	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}

	public String getSp_note() {
		return sp_note;
	}

	public void setSp_note(String sp_note) {
		this.sp_note = sp_note;
	}

	/**
	 * The date is kept exactly as given; no format or range is checked.
	 */
	public String getNeed_done_date() {
		return need_done_date;
	}

	public void setNeed_done_date(String need_done_date) {
		this.need_done_date = need_done_date;
	}

	/**
	 * The three lists start null, and each setter keeps the caller's list reference, so later
	 * changes to that list show through here.
	 */
	public ArrayList<QuestionReqImageListData> getCamera_list() {
		return camera_list;
	}

	public void setCamera_list(ArrayList<QuestionReqImageListData> camera_list) {
		this.camera_list = camera_list;
	}

	public ArrayList<QuestionReqAudioListData> getVoice_list() {
		return voice_list;
	}

	public void setVoice_list(ArrayList<QuestionReqAudioListData> voice_list) {
		this.voice_list = voice_list;
	}

	public ArrayList<QuestionReqScanListData> getScancode_list() {
		return scancode_list;
	}

	public void setScancode_list(ArrayList<QuestionReqScanListData> scancode_list) {
		this.scancode_list = scancode_list;
	}


}
