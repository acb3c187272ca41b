/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (outside code whose native
 * libraries don't load under Robolectric). It hands the work on to
 * android.database.sqlite.SQLiteOpenHelper: the file is created, versioned and upgraded there, and
 * onCreate/onUpgrade of the subclass get the database wrapped in this package's SQLiteDatabase.
 * The password is accepted and not used (no encryption).
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

	private final android.database.sqlite.SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public SQLiteOpenHelper(Context context, String name,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
		helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
			@Override
			public void onCreate(android.database.sqlite.SQLiteDatabase db) {
				SQLiteOpenHelper.this.onCreate(wrap(db));
			}

			@Override
			public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
				SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
			}
		};
	}

	private SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
		if (database == null || database.android() != db) {
			database = new SQLiteDatabase(db);
		}
		return database;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Unlike SQLCipher's helper, this one has no getReadableDatabase or close, so the database it
	 * hands out is closed only through SQLiteDatabase.close.
	 */
	public synchronized SQLiteDatabase getWritableDatabase(String password) {
		return wrap(helper.getWritableDatabase());
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		return getWritableDatabase("");
	}
}
