/*
 * Serializable holder for one video conference card; its four public string fields are set
 * directly and not checked.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One video conference as a message shows it: its room, title, text and picture.
 */
public class VideoConfData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String roomid;
	public String title;
	public String content;
	public String image;
}
