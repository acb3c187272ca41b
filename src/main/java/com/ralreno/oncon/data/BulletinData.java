/*
 * Serializable record of one announcement: its title, content, date, type, description and id as
 * strings, plus the list of its images.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公告
 */
public class BulletinData implements Serializable {
	private static final long serialVersionUID = 6871839568429658821L;
	public String announce_title;
	public String announce_content;
	public String announce_date;
	public String announce_type;
	public String announce_desc;
	public String announce_id;
	public ArrayList<BulletinImgData> bulletinImgDatas;

}
