/*
 * Fills a conference record from a string map: confno, mode, count and a member list parsed from
 * the "ml" entry. parse clears the list first, so a second call replaces the members rather than
 * adding to them.
 */
package com.ralreno.oncon.api;

import java.util.ArrayList;
import java.util.HashMap;

public class SIXmppVideoConfInfo {
	public String confno;
	public int mode;//1 视频  2 语音
	public int count;//总人数
	public ArrayList<SIXmppVideoConfMemInfo> ml = new ArrayList<SIXmppVideoConfMemInfo>();//成员信息
	public void parse(HashMap<String, String> params){
		this.confno = params.get("confno");
		// Integer.parseInt throws NumberFormatException when mode or count is missing or not
		// numeric.
		this.mode = Integer.parseInt(params.get("mode"));
		this.count = Integer.parseInt(params.get("count"));
		ml.clear();
		String mls = params.get("ml");//m|<m>,id|<id>,s|<s>,f|<f>#...
		// Each "#" segment becomes one member. "m|x,id|7,s|1,f|0" gives m "x", id "7", s 1 and f
		// 0; a missing "ml" entry throws NullPointerException.
		String[] smls = mls.split("#");
		if (null != smls && smls.length > 0) {
			for (String str:smls) {
				SIXmppVideoConfMemInfo sixmppvideoconfminfo = new SIXmppVideoConfMemInfo();
				String[] memberInfos = str.split(",");
				for (String memberInfo:memberInfos) {
					// Parts with other prefixes are ignored, and a segment matching no prefix
					// still adds an empty member.
					if (memberInfo.startsWith("m|"))
						sixmppvideoconfminfo.m = memberInfo.substring(2);
					else if (memberInfo.startsWith("id|"))
						sixmppvideoconfminfo.id = memberInfo.substring(3);
					else if (memberInfo.startsWith("s|"))
						sixmppvideoconfminfo.s = Integer.parseInt(memberInfo.substring(2));
					else if (memberInfo.startsWith("f|"))
						sixmppvideoconfminfo.f = Integer.parseInt(memberInfo.substring(2));
				}
				ml.add(sixmppvideoconfminfo);
				
			}
		}
	}
}
