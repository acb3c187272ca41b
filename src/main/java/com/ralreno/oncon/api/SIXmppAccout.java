/*
 * Holds one IM account's username, password and resource, which setAccoutInfo sets together; auth
 * is a public flag that any caller may change.
 */
package com.ralreno.oncon.api;

/**
 * IM账号信息(用户名、密码、资源)
 */
public class SIXmppAccout {
	private String username;
	private String password;
	private String resource;
	public boolean auth = false;

	public void setAccoutInfo(String username, String password, String resource) {
		this.username = username;
		this.password = password;
		this.resource = resource;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getResource() {
		return resource;
	}
}
