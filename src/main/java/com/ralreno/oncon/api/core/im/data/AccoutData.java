/*
 * Holds the IM server settings in one lazily created instance. init must run before the public
 * fields are read; it fills them from app resources and derives the group domain from the account
 * domain.
 */
package com.ralreno.oncon.api.core.im.data;

import android.content.Context;

import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.yiwen_expert.R;

/**
 * IM服务器设置: 连接的主机和端口, 账号和群组所在的域; 取自 res/values/im.xml
 */
public class AccoutData {
	private static AccoutData instance = null;
	public String host;
	public int port;
	public boolean tls;
	public String domain;
	public String p2pDomain;
	public String conferenceDomain;

	public static synchronized AccoutData getInstance() {
		if (instance == null) {
			instance = new AccoutData();
		}
		return instance;
	}

	public void init(Context context) {
		host = context.getString(R.string.im_host);
		port = context.getResources().getInteger(R.integer.im_port);
		tls = context.getResources().getBoolean(R.bool.im_tls);
		domain = context.getString(R.string.im_domain);
		p2pDomain = domain;
		// Example: domain x gives p2pDomain x and conferenceDomain conference.x.
		conferenceDomain = "conference." + domain;
	}

	public String getUsername() {
		return OnconIMCore.getInstance().getUsername();
	}
}
