/*
 * Serializable bean for one contact of the personal address book backup. Equality and hashing both
 * come from stringKey, which joins only the content fields. An entry read from the server and one
 * read from the phone are therefore equal, and share a hash, whenever their contents match,
 * whatever their ids. This lets sets and maps match server and phone entries.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * 个人通讯录备份的一条联系人: uuid is its id on the server, contactId its id in the phone's
 * contacts, account the bound mobile it belongs to, op the change to send. Two entries are equal
 * when their contents (see stringKey) are.
 */
public class PersonalContactData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uuid;
	private String contactId;
	private String name;
	private String hphone;
	private String ofphone;
	private String mphone1;
	private String mphone2;
	private String mphone3;
	private String fax;
	private String email1;
	private String email2;
	private String email3;
	private String company;
	private String department;
	private String title;
	private String faddress;
	private String waddress;
	private String homepage;
	private String onconaccount;
	/**
	 * Like uuid, contactId, account and op, photo is left out of stringKey, so entries that differ
	 * only in photo are equal.
	 */
	private String photo;
	private String account;
	private String op;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHphone() {
		return hphone;
	}

	public void setHphone(String hphone) {
		this.hphone = hphone;
	}

	public String getOfphone() {
		return ofphone;
	}

	public void setOfphone(String ofphone) {
		this.ofphone = ofphone;
	}

	public String getMphone1() {
		return mphone1;
	}

	public void setMphone1(String mphone1) {
		this.mphone1 = mphone1;
	}

	public String getMphone2() {
		return mphone2;
	}

	public void setMphone2(String mphone2) {
		this.mphone2 = mphone2;
	}

	public String getMphone3() {
		return mphone3;
	}

	public void setMphone3(String mphone3) {
		this.mphone3 = mphone3;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public String getEmail2() {
		return email2;
	}

	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	public String getEmail3() {
		return email3;
	}

	public void setEmail3(String email3) {
		this.email3 = email3;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFaddress() {
		return faddress;
	}

	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}

	public String getWaddress() {
		return waddress;
	}

	public void setWaddress(String waddress) {
		this.waddress = waddress;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getOnconaccount() {
		return onconaccount;
	}

	public void setOnconaccount(String onconaccount) {
		this.onconaccount = onconaccount;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	/** The contents, without the ids, the account and the change: what a server and a phone entry share. */
	public String stringKey() {
		// Joins 17 fields with "|". A null field prints as "null", so name "Li" with every other
		// field null gives "Li|null|null|…" with 16 "null" parts. Null and "" therefore give
		// different keys, while null and the literal text "null" give the same key.
		return name + "|" + hphone + "|" + ofphone + "|" + mphone1 + "|" + mphone2 + "|" + mphone3 + "|" + fax + "|" + email1 + "|" + email2 + "|" + email3 + "|" + company + "|" + department + "|" + title + "|" + faddress + "|" + waddress + "|" + homepage + "|" + onconaccount;
	}

	@Override
	public boolean equals(Object o) {
		// Builds both keys on every call, so each comparison costs two string joins.
		return o instanceof PersonalContactData && stringKey().equals(((PersonalContactData) o).stringKey());
	}

	@Override
	public int hashCode() {
		// Agrees with equals because both use the same key. Changing a content field while the
		// entry is in a HashSet or HashMap moves its hash, and the entry can then no longer be
		// found.
		return stringKey().hashCode();
	}
}
