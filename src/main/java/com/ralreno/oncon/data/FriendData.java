/*
 * Serializable bean for a phone contact. getIndex derives the letter the contact is grouped under
 * and recomputes it on each call.
 */
package com.ralreno.oncon.data;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.Serializable;

/**
 * One friend from the phone's contacts: id, name, mobile and e-mail.
 */
public class FriendData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String contactid;
	private String contactName;
	private String mobile;
	public String email;

	public String getContactid() {
		return contactid;
	}

	public void setContactid(String contactid) {
		this.contactid = contactid;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The letter the friend is listed under: the first letter of the name, or of its first
	 * character's pinyin, in upper case; "#" for anything else.
	 */
	public String getIndex() {
		if (contactName == null || contactName.length() == 0) {
			return "#";
		}
		char c = contactName.charAt(0);
		// For a Chinese character pinyin4j returns its tone-numbered readings. For a Latin letter
		// it returns null, so c stays the letter itself.
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyin != null && pinyin.length > 0) {
			// Only the first reading's first letter counts. A character read "zhang1" therefore
			// files under "Z", even if other readings exist.
			c = pinyin[0].charAt(0);
		}
		c = Character.toUpperCase(c);
		// Anything outside A–Z after upper-casing, such as a digit or punctuation, goes under "#".
		// For example, "3com" gives "#" and "anna" gives "A".
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}
}
