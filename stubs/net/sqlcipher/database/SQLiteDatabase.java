/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (outside code whose native
 * libraries don't load under Robolectric). It holds only the members the app calls and hands each
 * of them on to android.database.sqlite.SQLiteDatabase. Files are not encrypted: the key is
 * accepted and not used, and SQLCipher's own PRAGMAs are left to plain SQLite, which ignores
 * unknown PRAGMAs.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {

	public static final int NO_LOCALIZED_COLLATORS = android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS;

	private final android.database.sqlite.SQLiteDatabase db;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	android.database.sqlite.SQLiteDatabase android() {
		return db;
	}

	/** SQLCipher loads its native libraries here; plain SQLite needs none. */
	public static void loadLibs(Context context) {
	}

	public static SQLiteDatabase openDatabase(String path, String password,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
	}

	public static SQLiteDatabase openOrCreateDatabase(String path, String password,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory, SQLiteDatabaseHook hook) {
		SQLiteDatabase database = new SQLiteDatabase(
				android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
		if (hook != null) {
			// No key is set between these two calls, unlike SQLCipher, which keys the database
			// after preKey and before postKey, so both hooks see the same unencrypted file.
			hook.preKey(database);
			hook.postKey(database);
		}
		return database;
	}

	/** Runs a statement whatever its kind, as SQLCipher does for its PRAGMAs. */
	public void rawExecSQL(String sql) {
		Cursor cursor = db.rawQuery(sql, null);
		try {
			cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public boolean isOpen() {
		return db.isOpen();
	}

	public void close() {
		db.close();
	}
}
