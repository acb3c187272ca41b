/*
 * Serializable question row whose group_id is the match key used by
 * ImlistQuestionTabCacheListData; every field is a public string.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class ImlistQuestionTabListData implements Serializable {

	private static final long serialVersionUID = 8095949934200630130L;
	public String group_id;
	public String asker;
	public String question_time;

	public String handler;
	public String question_id;
	public String question_status;
	public String creater_phone;
	public String handler_phone;
	public String serial_no;
}
