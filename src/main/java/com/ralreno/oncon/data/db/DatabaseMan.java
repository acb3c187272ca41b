/*
 * Caches one writable SQLCipher database per name behind a synchronized singleton, so helpers
 * asking for the same name share one handle. A handle found closed is reopened and replaces the
 * cached one. close shuts every open handle and empties the cache, after which getDB opens fresh
 * handles.
 */
package com.ralreno.oncon.data.db;

import com.ralreno.oncon.application.MyApplication;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Hands out one open database per name (an account, an enterprise code, ...), each made by
 * DBOpenHelper with all its tables, and closes them all.
 */
public class DatabaseMan {

	private static DatabaseMan instance;
	private final HashMap<String, SQLiteDatabase> dbs = new HashMap<String, SQLiteDatabase>();

	public static synchronized DatabaseMan getInstance() {
		if (instance == null) {
			instance = new DatabaseMan();
		}
		return instance;
	}

	public synchronized SQLiteDatabase getDB(String name) {
		SQLiteDatabase db = dbs.get(name);
		if (db == null || !db.isOpen()) {
			db = new DBOpenHelper(MyApplication.getInstance(), name).getWritableDatabase();
			dbs.put(name, db);
		}
		return db;
	}

	public synchronized void close() {
		for (SQLiteDatabase db : dbs.values()) {
			if (db.isOpen()) {
				db.close();
			}
		}
		dbs.clear();
	}
}
