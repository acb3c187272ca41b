/*
 * Reads and writes the device's saved accounts in a SQLCipher database that each helper opens once
 * through DBOpenHelperAccount. The login table feeds the recent-login list. The account table
 * keeps each account's full record, including bound mobile, timestamps, tag, and IM and SIP
 * credentials. Every update finds its row by username compared case-insensitively, so "Alice" and
 * "alice" are the same row. Queries catch and log errors and return an empty list or "", while
 * inserts and updates return nothing to the caller.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AccountDataStruct;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The accounts of this device in accounts.db: table "account" holds every account that logged
 * in, table "login" the recent logins shown under the username field.
 */
public class AccountHelper {

	private SQLiteDatabase db;

	/**
	 * Opened from the application context, so any screen can build a helper. Each instance holds
	 * its own handle, and nothing here closes it.
	 */
	public AccountHelper() {
		db = new DBOpenHelperAccount(MyApplication.getInstance()).getWritableDatabase();
	}

	/** 最近登录, newest first. */
	public List<AccountDataStruct> findRecentLogin() {
		List<AccountDataStruct> list = new ArrayList<AccountDataStruct>();
		Cursor cursor = null;
		try {
			// Columns are read by position 0 to 3, so the select list and the getString indexes
			// must change together.
			cursor = db.rawQuery("select username, password, nationalNumber, lastlogintime from login order by lastlogintime desc", null);
			while (cursor.moveToNext()) {
				AccountDataStruct data = new AccountDataStruct();
				data.setUsername(cursor.getString(0));
				data.setPassword(cursor.getString(1));
				data.setNationalNumber(cursor.getString(2));
				data.setLastLoginTime(cursor.getString(3));
				list.add(data);
			}
		} catch (Exception e) {
			// A failed query is logged, and the rows read before the failure are still returned.
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Inserts on every call, so a username already in login gets a second row; modifyLastLogin
	 * changes an existing row instead.
	 */
	public void addLogin(AccountData data) {
		ContentValues values = new ContentValues();
		values.put("username", data.getUsername());
		values.put("password", data.getPassword());
		values.put("nationalNumber", data.getNationalNumber());
		values.put("lastlogintime", data.getLastLoginTime());
		db.insert("login", null, values);
	}

	public void modifyLastLogin(String lastLoginTime, String password, String nationalNumber, String username) {
		ContentValues values = new ContentValues();
		values.put("lastlogintime", lastLoginTime);
		values.put("password", password);
		values.put("nationalNumber", nationalNumber);
		// Matches no row when the username is not in login, and nothing is inserted then.
		db.update("login", values, "username = ? collate nocase", new String[] { username });
	}

	public List<AccountDataStruct> findAll() {
		List<AccountDataStruct> list = new ArrayList<AccountDataStruct>();
		Cursor cursor = null;
		try {
			// Positions 0 to 11 below follow this select list one to one.
			cursor = db.rawQuery("select username, password, nationalNumber, bindphonenumber, lasttime, timestamp, tag, lastlogintime,"
					+ " imusername, impassword, sipusername, sippassword from account", null);
			while (cursor.moveToNext()) {
				AccountDataStruct data = new AccountDataStruct();
				data.setUsername(cursor.getString(0));
				data.setPassword(cursor.getString(1));
				data.setNationalNumber(cursor.getString(2));
				data.setBindphonenumber(cursor.getString(3));
				data.setLasttime(cursor.getString(4));
				data.setTimestamp(cursor.getString(5));
				data.setTag(cursor.getString(6));
				data.setLastLoginTime(cursor.getString(7));
				data.setIMUsername(cursor.getString(8));
				data.setIMPassword(cursor.getString(9));
				data.setSIPUsername(cursor.getString(10));
				data.setSIPPassword(cursor.getString(11));
				list.add(data);
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public void addAccount(AccountData data) {
		ContentValues values = new ContentValues();
		values.put("username", data.getUsername());
		values.put("password", data.getPassword());
		values.put("nationalNumber", data.getNationalNumber());
		values.put("bindphonenumber", data.getBindphonenumber());
		values.put("lasttime", data.getLasttime());
		values.put("timestamp", data.getTimestamp());
		values.put("tag", data.getTag());
		values.put("lastlogintime", data.getLastLoginTime());
		values.put("imusername", data.getIMUsername());
		values.put("impassword", data.getIMPassword());
		values.put("sipusername", data.getSIPUsername());
		values.put("sippassword", data.getSIPPassword());
		db.insert("account", null, values);
	}

	/**
	 * Shared by the one-column setters below. Like every update here, it changes zero rows for an
	 * unknown username.
	 */
	private void update(String column, String value, String username) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		db.update("account", values, "username = ? collate nocase", new String[] { username });
	}

	/**
	 * Unlike modifyLastLogin, this touches the account table and leaves nationalNumber as it is.
	 */
	public void modifyLastLoginAcc(String lastLoginTime, String password, String username) {
		ContentValues values = new ContentValues();
		values.put("lastlogintime", lastLoginTime);
		values.put("password", password);
		db.update("account", values, "username = ? collate nocase", new String[] { username });
	}

	public void updateIMandSIP(String imUsername, String imPassword, String sipUsername, String sipPassword,
			String username) {
		ContentValues values = new ContentValues();
		values.put("imusername", imUsername);
		values.put("impassword", imPassword);
		values.put("sipusername", sipUsername);
		values.put("sippassword", sipPassword);
		db.update("account", values, "username = ? collate nocase", new String[] { username });
	}

	public void updateTag(String tag, String username) {
		update("tag", tag, username);
	}

	public void modifyBindPhoneNumber(String mobile, String username) {
		update("bindphonenumber", mobile, username);
	}

	public void modifyLastTime(String lasttime, String username) {
		update("lasttime", lasttime, username);
	}

	public void modifyTimeStamp(String timestamp, String username) {
		update("timestamp", timestamp, username);
	}

	/** The account's row is found by its username or by its bound mobile. */
	public void updatePassword(String password, String username, String mobile) {
		ContentValues values = new ContentValues();
		values.put("password", password);
		// Because of the OR, a row whose bindphonenumber equals mobile changes too, even under
		// another username. Mobile is compared exactly; only username ignores case. The login
		// table is matched by username alone.
		db.update("account", values, "username = ? collate nocase or bindphonenumber = ?", new String[] { username, mobile });
		db.update("login", values, "username = ? collate nocase", new String[] { username });
	}

	public String findTimestamp(String username) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select timestamp from account where username = ? collate nocase", new String[] { username });
			// Only the first matching row is read, and a NULL timestamp comes back as null, not
			// "".
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached both when no row matches and after a logged error, so "" cannot tell the two
		// apart.
		return "";
	}
}
