/*
 * Callbacks for video conferences: the initial list, a start with its owner, an end, and updates.
 */
package com.ralreno.oncon.api;

import java.util.ArrayList;

/**
 * 视频会议变化监听
 */
public interface SIXmppVideoConfListener {
	void initConf(ArrayList<SIXmppVideoConfInfo> confInfos);

	void startConf(String confno, String owner);

	void endConf(String confno);

	void updConf(SIXmppVideoConfInfo confInfo);
}
