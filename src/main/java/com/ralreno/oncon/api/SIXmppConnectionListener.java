/*
 * Callback for login status changes reported by the IM core.
 */
package com.ralreno.oncon.api;

/**
 * 连接状态监听, 0 已登录, 1 未连接, 其余为连接中
 */
public interface SIXmppConnectionListener {
	void loginStatusChanged(int status);
}
