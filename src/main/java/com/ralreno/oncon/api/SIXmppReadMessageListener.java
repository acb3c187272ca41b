/*
 * Both methods are empty defaults, so an implementer overrides only the one it needs.
 */
package com.ralreno.oncon.api;

/**
 * 消息已读监听; 下载附件时也用它报告下载状态(SIXmppMessage.DownloadType)
 */
public interface SIXmppReadMessageListener {
	default void readMessage(String chatId, SIXmppMessage message) {
	}

	default void statusChanged(SIXmppMessage message, int status) {
	}
}
