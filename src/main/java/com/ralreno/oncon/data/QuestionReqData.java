/*
 * Request body for submitting a question. It holds the text content, a token, an urgency flag, a
 * title, a user id, and three attachment lists for camera images, voice clips and scans. Every
 * field starts null, including the lists, so each list must be set before anything is added
 * through its getter. Setters keep the given list itself, so later changes to the caller's list
 * show up here. No value is validated or converted.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class QuestionReqData {

    private String question_content;  //需求文字描述
	private String token;             //iMac token
	private String is_urgent;//是否加急
	private String question_title;//问题类型
	private ArrayList<QuestionReqImageListData> camera;//摄像附件列表
	private ArrayList<QuestionReqAudioListData> voices;//音频附件列表
	private ArrayList<QuestionReqScanListData> scan_code;//扫描附件列表
	private String user_id;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public ArrayList<QuestionReqImageListData> getCamera() {
		return camera;
	}
	public void setCamera(ArrayList<QuestionReqImageListData> camera) {
		this.camera = camera;
	}
	public ArrayList<QuestionReqAudioListData> getVoices() {
		return voices;
	}
	public void setVoices(ArrayList<QuestionReqAudioListData> voices) {
		this.voices = voices;
	}
	public String getIs_urgent() {
		return is_urgent;
	}
	public void setIs_urgent(String is_urgent) {
		this.is_urgent = is_urgent;
	}
	public ArrayList<QuestionReqScanListData> getScan_code() {
		return scan_code;
	}
	public void setScan_code(ArrayList<QuestionReqScanListData> scan_code) {
		this.scan_code = scan_code;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getQuestion_content() {
		return question_content;
	}
	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}
	public String getQuestion_title() {
		return question_title;
	}
	public void setQuestion_title(String question_title) {
		this.question_title = question_title;
	}
}
