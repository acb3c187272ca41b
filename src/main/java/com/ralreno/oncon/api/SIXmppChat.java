/*
 * Binds one contact id in the constructor and sends every kind of message to it through
 * OnconIMCore.getInstance(), returning whatever SIXmppMessage the core gives back. The Question
 * variants take a bizId and subtype in addition to the plain arguments. The argument order often
 * differs between these methods and the core, so each call maps its arguments by hand.
 */
package com.ralreno.oncon.api;

import com.ralreno.oncon.api.core.im.core.OnconIMCore;

/**
 * Per-contact facade that forwards every send to the OnconIMCore singleton with the bound contact
 * id as the target, like SIXmppGroupChat does for groups.
 */
public class SIXmppChat {
	/**
	 * The id is fixed after construction, and a null id is passed on to the core unchanged.
	 */
	private String to = null;

	public SIXmppChat(String to) {
		this.to = to;
	}

	public SIXmppMessage sendTextMessage(String textContent, SIXmppThreadInfo.Type chatType) {
		// Both text senders pass a trailing true to the core.
		return OnconIMCore.getInstance().sendTextMessage(to, textContent, chatType, true);
	}

	public SIXmppMessage sendQuestionTextMessage(String bizId, String subtype, String textContent,
			SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendQuestionTextMessage(to, bizId, subtype, textContent, chatType, true);
	}

	public SIXmppMessage sendImageMessage(String path, SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendImageMessage(to, path, chatType);
	}

	public SIXmppMessage sendQuestionImageMessage(String bizId, String subtype, String path,
			SIXmppThreadInfo.Type chatType) {
		// Here the core takes path before bizId and subtype, unlike the text and audio question
		// variants; keep this order when editing.
		return OnconIMCore.getInstance().sendQuestionImageMessage(to, path, bizId, subtype, chatType);
	}

	public SIXmppMessage sendAudioMessage(String path, SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendAudioMessage(to, path, chatType);
	}

	public SIXmppMessage sendQuestionAudioMessage(String bizId, String subtype, String path,
			SIXmppThreadInfo.Type chatType) {
		// Here the core takes bizId and subtype before path, the reverse of the image question
		// variant.
		return OnconIMCore.getInstance().sendQuestionAudioMessage(to, bizId, subtype, path, chatType);
	}

	public SIXmppMessage sendVideoMessage(String imagePath, String path, SIXmppThreadInfo.Type chatType) {
		// The preview image path comes before the video path, in the same order the core takes
		// them.
		return OnconIMCore.getInstance().sendVideoMessage(to, imagePath, path, chatType);
	}

	public SIXmppMessage sendTalkPicMessage(String imagePath, String audioPath, SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendTalkPicMessage(to, imagePath, audioPath, chatType);
	}

	public SIXmppMessage sendSnapPicMessage(String path, int time, SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendSnapPicMessage(to, path, time, chatType);
	}

	public SIXmppMessage sendFileMessage(String path, SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendFileMessage(to, path, chatType);
	}

	public SIXmppMessage sendMusicMessage(String songId, String songName, String singer, String songPath,
			String bigImgPath, String smallImgPath, SIXmppThreadInfo.Type chatType) {
		// All six song fields go through in the order the core takes them, after the target id.
		return OnconIMCore.getInstance().sendMusicMessage(to, songId, songName, singer, songPath, bigImgPath,
				smallImgPath, chatType);
	}

	public SIXmppMessage sendLocMessage(String coor, String longt, String lat, String loc,
			SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendLocMessage(to, coor, longt, lat, loc, chatType);
	}

	public SIXmppMessage sendQuestionLocMessage(String bizId, String subtype, String coor, String longt, String lat,
			String loc, SIXmppThreadInfo.Type chatType) {
		// bizId and subtype come right after the target id, ahead of the four location fields.
		return OnconIMCore.getInstance().sendQuestionLocMessage(to, bizId, subtype, coor, longt, lat, loc, chatType);
	}

	public SIXmppMessage sendShakeMessage(String shakeType, SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendShakeMessage(to, shakeType, chatType);
	}

	public SIXmppMessage sendQuestionShakeMessage(String bizId, String subtype, String shakeType,
			SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendQuestionShakeMessage(to, bizId, subtype, shakeType, chatType);
	}

	public SIXmppMessage sendDynExpMessage(String name, String desc, SIXmppThreadInfo.Type chatType) {
		// The core takes desc last, after chatType, so it moves past chatType here.
		return OnconIMCore.getInstance().sendDynExpMessage(to, name, chatType, desc);
	}

	public SIXmppMessage sendQuestionDynExpMessage(String bizId, String subtype, String name, String desc,
			SIXmppThreadInfo.Type chatType) {
		// As in sendDynExpMessage, desc moves after chatType, while bizId and subtype follow the
		// target id.
		return OnconIMCore.getInstance().sendQuestionDynExpMessage(to, bizId, subtype, name, chatType, desc);
	}

	public SIXmppMessage sendPublicAccountNameCardMessage(String pa_id, String pa_name, SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendPublicAccountNameCardMessage(to, pa_id, pa_name, chatType);
	}

	public SIXmppMessage sendImageTextMessage(String title, String description, String picurl, String url,
			String time, String digest, SIXmppThreadInfo.Type chatType) {
		return OnconIMCore.getInstance().sendImageTextMessage(to, title, description, picurl, url, time, digest,
				chatType);
	}

	public SIXmppMessage sendLinkMessage(SIXmppMessage.LinkMsgType linkMsgType, String title, String description,
			String url, String source_name, String title1, String description1, String picurl,
			SIXmppThreadInfo.Type chatType) {
		// The second title and description go to the core separately from the first pair, in the
		// same order they arrive.
		return OnconIMCore.getInstance().sendLinkMessage(to, linkMsgType, title, description, url, source_name,
				title1, description1, picurl, chatType);
	}

	/**
	 * The to parameter shadows the field, so a forward goes to the id given here, not to the bound
	 * contact.
	 */
	public SIXmppMessage forwardMessage(String content, String to, SIXmppThreadInfo.Type chatType,
			SIXmppMessage.ContentType contentType) {
		return OnconIMCore.getInstance().forwardMessage(content, to, chatType, contentType);
	}

	public SIXmppMessage sendMessage(SIXmppMessage message, SIXmppThreadInfo.Type chatType) {
		// Unlike the typed senders, this passes a ready message with the fixed flags false, true
		// and false; the core decides what those flags mean.
		return OnconIMCore.getInstance().sendMessage(message, chatType, false, true, false);
	}
}
