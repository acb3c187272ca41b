/*
 * getInstance loads the saved fields into one shared instance. After that, every setter, copy and
 * clear call commits all fields at once through save, while instances made with new are never
 * written. load and save use the same keys, with roleList stored as one comma-joined string.
 * Setting a non-empty username, directly or through copy, also updates lastUsername.
 */
package com.ralreno.oncon.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralreno.oncon.application.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The account that is logged in. One instance is shared; every setter writes the field to the
 * preferences at once, and getInstance() reads them back, so the account survives a restart.
 * The last account's username is kept apart: clearCurrAcc() leaves it, clearLastAcc() drops it.
 */
public class AccountData implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String PREFS = "account_data";
	/**
	 * Created lazily by getInstance; MyApplication.getInstance must already be set, since prefs
	 * reads through it.
	 */
	private static AccountData instance;

	/**
	 * Fields start as empty strings, so getters return an empty string rather than null until a
	 * setter stores null.
	 */
	private String username = "";
	private String password = "";
	private String nationalNumber = "";
	private String bindphonenumber = "";
	private String sessionId = "";
	private String IMUsername = "";
	private String IMPassword = "";
	private String SIPUsername = "";
	private String SIPPassword = "";
	private String lastLoginTime = "";
	private String lasttime = "";
	private String timestamp = "";
	private String tag = "";
	private String chioceItem = "";
	private String isAdmin = "";
	private String turnScope = "";
	private String departmentId = "";
	private String city_id = "";
	private String region_id = "";
	private ArrayList<String> roleList = new ArrayList<String>();
	private String lastUsername = "";

	/**
	 * True only for the instance built by getInstance; being transient, it comes back false after
	 * deserialization, so a deserialized copy never writes the preferences.
	 */
	private transient boolean shared;

	public AccountData() {
	}

	/**
	 * Synchronized so that two threads cannot both create and load an instance.
	 */
	public static synchronized AccountData getInstance() {
		if (instance == null) {
			instance = new AccountData();
			instance.load();
			// Marked shared only after load; load assigns the fields directly and does not save.
			instance.shared = true;
		}
		return instance;
	}

	private static SharedPreferences prefs() {
		return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private void load() {
		SharedPreferences p = prefs();
		username = p.getString("username", "");
		password = p.getString("password", "");
		nationalNumber = p.getString("nationalNumber", "");
		bindphonenumber = p.getString("bindphonenumber", "");
		sessionId = p.getString("sessionId", "");
		IMUsername = p.getString("IMUsername", "");
		IMPassword = p.getString("IMPassword", "");
		SIPUsername = p.getString("SIPUsername", "");
		SIPPassword = p.getString("SIPPassword", "");
		lastLoginTime = p.getString("lastLoginTime", "");
		lasttime = p.getString("lasttime", "");
		timestamp = p.getString("timestamp", "");
		tag = p.getString("tag", "");
		chioceItem = p.getString("chioceItem", "");
		isAdmin = p.getString("isAdmin", "");
		turnScope = p.getString("turnScope", "");
		departmentId = p.getString("departmentId", "");
		city_id = p.getString("city_id", "");
		region_id = p.getString("region_id", "");
		String roles = p.getString("roleList", "");
		// split on an empty string yields one empty element, so that case is handled apart; e.g.
		// a,b gives [a, b], and the empty string gives an empty list.
		roleList = roles.length() == 0 ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(roles.split(",")));
		lastUsername = p.getString("lastUsername", "");
	}

	/** Writes the fields of the shared instance; other instances are plain values. */
	private void save() {
		if (!shared) {
			return;
		}
		// commit writes on the calling thread and every field is written on each call, so each
		// setter costs one full write; a null roleList is saved as the empty string, which load
		// turns back into an empty list.
		prefs().edit().putString("username", username).putString("password", password)
				.putString("nationalNumber", nationalNumber).putString("bindphonenumber", bindphonenumber)
				.putString("sessionId", sessionId).putString("IMUsername", IMUsername)
				.putString("IMPassword", IMPassword).putString("SIPUsername", SIPUsername)
				.putString("SIPPassword", SIPPassword).putString("lastLoginTime", lastLoginTime)
				.putString("lasttime", lasttime).putString("timestamp", timestamp).putString("tag", tag)
				.putString("chioceItem", chioceItem).putString("isAdmin", isAdmin)
				.putString("turnScope", turnScope).putString("departmentId", departmentId)
				.putString("city_id", city_id).putString("region_id", region_id)
				.putString("roleList", roleList == null ? "" : TextUtils.join(",", roleList))
				.putString("lastUsername", lastUsername).commit();
	}

	/** Takes every account field of data; the shared instance saves them. */
	public void copy(AccountData data) {
		// Only these twelve fields are taken; sessionId, chioceItem, isAdmin, turnScope,
		// departmentId, city_id, region_id and roleList keep their current values.
		username = data.getUsername();
		password = data.getPassword();
		nationalNumber = data.getNationalNumber();
		bindphonenumber = data.getBindphonenumber();
		IMUsername = data.getIMUsername();
		IMPassword = data.getIMPassword();
		SIPUsername = data.getSIPUsername();
		SIPPassword = data.getSIPPassword();
		lastLoginTime = data.getLastLoginTime();
		lasttime = data.getLasttime();
		timestamp = data.getTimestamp();
		tag = data.getTag();
		// An empty username from data leaves lastUsername as it was.
		if (!TextUtils.isEmpty(username)) {
			lastUsername = username;
		}
		save();
	}

	/** Empties the current account; the last account's username stays. */
	public void clearCurrAcc() {
		username = "";
		password = "";
		nationalNumber = "";
		bindphonenumber = "";
		sessionId = "";
		IMUsername = "";
		IMPassword = "";
		SIPUsername = "";
		SIPPassword = "";
		lastLoginTime = "";
		lasttime = "";
		timestamp = "";
		tag = "";
		chioceItem = "";
		isAdmin = "";
		turnScope = "";
		departmentId = "";
		city_id = "";
		region_id = "";
		// A new empty list rather than null, so getRoleList still returns a list.
		roleList = new ArrayList<String>();
		save();
	}

	public void clearLastAcc() {
		lastUsername = "";
		save();
	}

	public String getLastUsername() {
		return lastUsername;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
		// A null or empty username does not clear lastUsername; only clearLastAcc does.
		if (!TextUtils.isEmpty(username)) {
			lastUsername = username;
		}
		save();
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		save();
	}

	public String getNationalNumber() {
		return nationalNumber;
	}

	public void setNationalNumber(String nationalNumber) {
		this.nationalNumber = nationalNumber;
		save();
	}

	public String getBindphonenumber() {
		return bindphonenumber;
	}

	public void setBindphonenumber(String bindphonenumber) {
		this.bindphonenumber = bindphonenumber;
		save();
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		save();
	}

	public String getIMUsername() {
		return IMUsername;
	}

	public void setIMUsername(String IMUsername) {
		this.IMUsername = IMUsername;
		save();
	}

	public String getIMPassword() {
		return IMPassword;
	}

	public void setIMPassword(String IMPassword) {
		this.IMPassword = IMPassword;
		save();
	}

	public String getSIPUsername() {
		return SIPUsername;
	}

	public void setSIPUsername(String SIPUsername) {
		this.SIPUsername = SIPUsername;
		save();
	}

	public String getSIPPassword() {
		return SIPPassword;
	}

	public void setSIPPassword(String SIPPassword) {
		this.SIPPassword = SIPPassword;
		save();
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
		save();
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
		save();
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
		save();
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
		save();
	}

	public String getChioceItem() {
		return chioceItem;
	}

	public void setChioceItem(String chioceItem) {
		this.chioceItem = chioceItem;
		save();
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
		save();
	}

	/**
	 * The live list is returned; changes made to it are saved only when a later setter, copy or
	 * clear call runs save.
	 */
	public ArrayList<String> getRoleList() {
		return roleList;
	}

	/**
	 * The list is stored as given; a null stays null in memory until the next load, and is saved
	 * as the empty string.
	 */
	public void setRoleList(ArrayList<String> roleList) {
		this.roleList = roleList;
		save();
	}

	public String getTurnScope() {
		return turnScope;
	}

	public void setTurnScope(String turnScope) {
		this.turnScope = turnScope;
		save();
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
		save();
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
		save();
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
		save();
	}
}
