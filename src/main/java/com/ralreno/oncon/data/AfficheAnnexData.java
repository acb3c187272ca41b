/*
 * Holds one announcement attachment: its name, type, an int image resource for its type, remote
 * and local paths, and a status TextView. Getters and setters only store and return these fields.
 */
package com.ralreno.oncon.data;

import android.widget.TextView;

import java.io.Serializable;

public class AfficheAnnexData implements Serializable {
	/**
	 * Kept fixed at 1, so stored copies still read back only while the serialized fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String annexName;		//附件名称，如测试ppt，车流量Excel表
	private String annexType;		//附件类型，如doc、ppt、pdf
	private int annexTypeImg;		//附件类型小图片res
	private String  annexRemoteUrl;//远程下载地址

	/**
	 * Stays null until setAnnexLocalUrl is called; nothing here checks that the path exists.
	 */
	private String annexLocalUrl;//本地下载地址
	/**
	 * This view is not kept when this object is serialized, because Android views are not
	 * Serializable.
	 */
	private transient TextView affiche_loading;//附件状态
	public String getAnnexName() {
		return annexName;
	}
	public void setAnnexName(String annexName) {
		this.annexName = annexName;
	}
	public String getAnnexType() {
		return annexType;
	}
	public void setAnnexType(String annexType) {
		this.annexType = annexType;
	}
	
	public int getAnnexTypeImg() {
		return annexTypeImg;
	}
	public void setAnnexTypeImg(int annexTypeImg) {
		this.annexTypeImg = annexTypeImg;
	}
	public String getAnnexRemoteUrl() {
		return annexRemoteUrl;
	}
	public void setAnnexRemoteUrl(String annexRemoteUrl) {
		this.annexRemoteUrl = annexRemoteUrl;
	}
	public String getAnnexLocalUrl() {
		return annexLocalUrl;
	}
	public void setAnnexLocalUrl(String annexLocalUrl) {
		this.annexLocalUrl = annexLocalUrl;
	}
	public TextView getAffiche_loading() {
		return affiche_loading;
	}
	/**
	 * This reference is not serialized, so after deserialization getAffiche_loading returns null
	 * until it is set again.
	 */
	public void setAffiche_loading(TextView affiche_loading) {
		this.affiche_loading = affiche_loading;
	}
	
}
