/*
 * Serializable record of nine string settings and names for one account, with no behaviour of its
 * own.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * 公众号
 */

public class CstmInfoData implements Serializable {
	private static final long serialVersionUID = -1031107714336715995L;
	public String lang;
	public String username;
	public String nickname;
	public String appName;
	public String appShortName;
	public String appCom;
	public String pulldown;
	public String notify;
	public String setting;
}
