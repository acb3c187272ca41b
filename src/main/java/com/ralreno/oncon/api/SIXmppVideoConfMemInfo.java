/*
 * Public fields for one conference member, filled and read directly.
 */
package com.ralreno.oncon.api;

/**
 * 视频会议成员信息
 */
public class SIXmppVideoConfMemInfo {
	public String m;// 手机号
	public String id;// 成员id
	public int s;// 发言状态
	public int f;// 发言权
}
