/*
 * Mutable Serializable bean for one collected item. Its fields fall into groups for text, voice,
 * image and location content, and contentType tells which group applies. Fields of other groups
 * simply stay null. Every value, including times, durations and coordinates, is a String that is
 * neither checked nor parsed here.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One collected item (text, voice, image or location) kept in My collections.
 */
public class MyCollData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String from;
	/**
	 * A separate field from from; neither is derived from the other.
	 */
	private String msg_from;
	private String groupName;
	private String contentType;
	private String textContent;
	private String time;
	/**
	 * Kept apart from time, so the item's own time and its collection time can differ.
	 */
	private String collTime;
	private String voicePath;
	private String voiceFileId;
	/**
	 * Text, so a numeric duration must be parsed before any arithmetic.
	 */
	private String voiceTime;
	private String imagePath;
	private String imageFileId;
	/**
	 * Stored apart from imagePath, so a thumbnail and the full image can each be present or
	 * absent.
	 */
	private String thumbnailPath;
	private String locInfo;
	/**
	 * With locLan, a coordinate kept as text; parse both before use.
	 */
	private String locLong;
	private String locLan;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getMsg_from() {
		return msg_from;
	}

	public void setMsg_from(String msg_from) {
		this.msg_from = msg_from;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCollTime() {
		return collTime;
	}

	public void setCollTime(String collTime) {
		this.collTime = collTime;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	public String getVoiceFileId() {
		return voiceFileId;
	}

	public void setVoiceFileId(String voiceFileId) {
		this.voiceFileId = voiceFileId;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageFileId() {
		return imageFileId;
	}

	public void setImageFileId(String imageFileId) {
		this.imageFileId = imageFileId;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getLocInfo() {
		return locInfo;
	}

	public void setLocInfo(String locInfo) {
		this.locInfo = locInfo;
	}

	public String getLocLong() {
		return locLong;
	}

	public void setLocLong(String locLong) {
		this.locLong = locLong;
	}

	public String getLocLan() {
		return locLan;
	}

	public void setLocLan(String locLan) {
		this.locLan = locLan;
	}
}
