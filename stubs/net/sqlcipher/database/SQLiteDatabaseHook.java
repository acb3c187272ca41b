/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabaseHook (outside code whose native
 * libraries don't load under Robolectric): the two callbacks that the app's open helpers implement.
 * SQLiteDatabase.openOrCreateDatabase calls preKey before and postKey after the key is set.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {

	void preKey(SQLiteDatabase database);

	void postKey(SQLiteDatabase database);
}
