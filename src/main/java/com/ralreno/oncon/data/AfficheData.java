/*
 * Serializable holder for one announcement: title, content, three time or date strings and a list
 * of AfficheAnnexData attachments. Serializing it also serializes each attachment, without its
 * status view. Getters and setters pass references through without copying.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class AfficheData implements Serializable {//公告池 公告数据类
	
	private static final long serialVersionUID = 1L;

	private String affiche_title;	//公告标题
	private String affiche_content;//公告内容
	/**
	 * The time and date fields are plain strings, and no format is checked.
	 */
	private String last_read_time;//最后一次读取时间
	private String clean_time;
	private String publish_date;
	/**
	 * Null until setFilelist is called.
	 */
	private ArrayList<AfficheAnnexData> filelist;//附件列表
	
	public String getAffiche_title() {
		return affiche_title;
	}
	public void setAffiche_title(String affiche_title) {
		this.affiche_title = affiche_title;
	}
	
	public String getAffiche_content() {
		return affiche_content;
	}
	public void setAffiche_content(String affiche_content) {
		this.affiche_content = affiche_content;
	}
	public String getLast_read_time() {
		return last_read_time;
	}
	public void setLast_read_time(String last_read_time) {
		this.last_read_time = last_read_time;
	}
	public String getClean_time() {
		return clean_time;
	}
	public void setClean_time(String clean_time) {
		this.clean_time = clean_time;
	}
	public String getPublish_date() {
		return publish_date;
	}
	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}
	public ArrayList<AfficheAnnexData> getFilelist() {
		return filelist;
	}
	/**
	 * Keeps the caller's list object itself, so later changes to that list show up here. Null is
	 * accepted.
	 */
	public void setFilelist(ArrayList<AfficheAnnexData> filelist) {
		this.filelist = filelist;
	}
	
}
