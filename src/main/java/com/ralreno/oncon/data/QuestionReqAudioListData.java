/*
 * One audio attachment entry for a question request: an index string and an attachment URL, both
 * stored exactly as given.
 */
package com.ralreno.oncon.data;

public class QuestionReqAudioListData {

	private String voice_index;
	private String attachmentUrl;
	public String getVoice_index() {
		return voice_index;
	}
	public void setVoice_index(String voice_index) {
		this.voice_index = voice_index;
	}
	public String getAttachmentUrl() {
		return attachmentUrl;
	}
	public void setAttachmentUrl(String attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}

}
