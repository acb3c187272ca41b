/*
 * Callbacks for intercom groups: the initial list, a new intercom with its message, its end, and
 * member changes.
 */
package com.ralreno.oncon.api;

import java.util.List;

/**
 * 对讲组变化监听
 */
public interface SIXmppIntercomManageListener {
	void initIntercom(List<SIXmppThreadInfo> threadInfos);

	void newIntercom(SIXmppThreadInfo threadInfo, SIXmppMessage message);

	void destoryIntercom(SIXmppThreadInfo threadInfo);

	void updIntercomMems(SIXmppThreadInfo threadInfo);
}
