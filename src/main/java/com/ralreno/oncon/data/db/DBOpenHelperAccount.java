/*
 * Opens the encrypted accounts.db through SQLCipher, creating the account, login and
 * local_contacts tables and adding columns in versioned upgrade steps. getWritableDatabase first
 * opens the file with the key. If that fails, it tries to migrate a file in an older SQLCipher
 * format in place. If that also fails, it treats the file as unencrypted and exports it into a new
 * keyed file at the original path, then opens that file with the key.
 */
package com.ralreno.oncon.data.db;

import android.content.Context;

import com.ralreno.oncon.application.MyApplication;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBOpenHelperAccount extends SQLiteOpenHelper {
	
	public static final String DB_NAME = "accounts.db";
	public static final String KEY = "YOUR_DB_KEY";
	public static final int DBVERSION = 4;

    public DBOpenHelperAccount(Context context) {
    	super(context, DB_NAME, null, DBVERSION);
    	// loadLibs loads SQLCipher's native libraries, which have to be in place before any
    	// database is opened through this helper.
    	SQLiteDatabase.loadLibs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS account ("
    			+ "_id INTEGER primary key autoincrement, "
    			+ "username TEXT, "
    			+ "password TEXT, "
    			+ "lasttime TEXT, "
    			+ "timestamp TEXT, "
    			+ "isautologin TEXT, "
    			+ "bindphonenumber TEXT, "
    		    + "nationalNumber TEXT, "
    			+ "bindemail TEXT, "
    			+ "tag TEXT, "
    			+ "lastlogintime TEXT)");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS login ("
    			+ "_id INTEGER primary key autoincrement, "
    			+ "username TEXT, "
    			+ "password TEXT,"
    			+ "nationalNumber TEXT, "
    			+ "lastlogintime TEXT)");
        
        //本地通讯录表
        db.execSQL("CREATE TABLE IF NOT EXISTS local_contacts ("
    			+ "_id INTEGER primary key autoincrement, "
    			+ "contactid TEXT, "
    			+ "contactname TEXT, "
    			+ "mobiles TEXT, "
    			+ "nameidx TEXT )");
        // On a new database every upgrade step runs: the ALTERs for login.nationalNumber and
        // local_contacts.nameidx fail because those columns already exist and are ignored, while
        // the four account columns of version 4 are added.
        onUpgrade(db, 1, DBVERSION);
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Each step runs only for installs older than its version. Errors are caught per step, and
		// the four account ALTERs share one try, so a failure on one skips the ones after it.
		if (oldVersion < 2) {
			try {
				
				db.execSQL("ALTER TABLE login ADD COLUMN nationalNumber TEXT DEFAULT '0086'");

			} catch (Exception e) {
			
			}
		}
		if(oldVersion < 3){
			try{
				db.execSQL("ALTER TABLE local_contacts ADD COLUMN nameidx TEXT");
				}catch(Exception e){
				
			}
		}
		if(oldVersion < 4){
			try{
				db.execSQL("ALTER TABLE account ADD COLUMN imusername TEXT");
				db.execSQL("ALTER TABLE account ADD COLUMN impassword TEXT");
				db.execSQL("ALTER TABLE account ADD COLUMN sipusername TEXT");
				db.execSQL("ALTER TABLE account ADD COLUMN sippassword TEXT");
				}catch(Exception e){}
		}
	}
    
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = null;
		Context ac = MyApplication.getInstance();
		File dbfile = ac.getDatabasePath(DB_NAME);
		// With no file there is nothing to convert, and SQLCipher creates the database already
		// keyed.
		if(dbfile.exists()){
			try{
				db = super.getWritableDatabase(KEY);
			}catch(Exception e){
				try{
					AutoMigrationHook migrate = new AutoMigrationHook();
					// The hook sets the key and runs cipher_migrate, which upgrades a file written
					// in an older SQLCipher format. The handle is closed at once and the file is
					// reopened below through the helper.
					SQLiteDatabase rawdb = SQLiteDatabase.openOrCreateDatabase(dbfile.getPath(),  KEY, null, migrate);
					rawdb.close();
					rawdb = null;
				}catch(Exception e1){
					// not an older encrypted database: export the plain file into an encrypted one
					File tempfile = new File(dbfile.getPath() + ".temp");
					// The plain file is moved aside so the encrypted export can be written at the
					// original path.
					dbfile.renameTo(tempfile);
					SQLiteDatabase plaindb = null;
					try{
						// Opens the old file with an empty key, so it is read as an unencrypted
						// database; ATTACH creates the keyed file and sqlcipher_export copies the
						// schema and data into it.
						plaindb = SQLiteDatabase.openDatabase(tempfile.getPath(), "", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
						plaindb.execSQL("ATTACH DATABASE '" + dbfile.getPath() + "' AS encrypted KEY '" + KEY + "';");
						plaindb.execSQL("SELECT sqlcipher_export('encrypted');");
						plaindb.execSQL("DETACH DATABASE encrypted;");
					}catch(Exception e2){
					}finally{
						if(plaindb != null){
							plaindb.close();
						}
						// The temporary copy is deleted whether or not the export succeeded.
						tempfile.delete();
					}
				}
				// Opening again through SQLiteOpenHelper lets onCreate or onUpgrade run against
				// the converted file.
				db = super.getWritableDatabase(KEY);
	        }
		}else{
			db = super.getWritableDatabase(KEY);
		}
		
		
		return db;
	}
	
	private class AutoMigrationHook implements SQLiteDatabaseHook {
        @Override
        public void preKey(net.sqlcipher.database.SQLiteDatabase database)
        {
            database.rawExecSQL("PRAGMA key='" + KEY + "'");
            database.rawExecSQL("PRAGMA cipher_migrate");
        }

        @Override
        public void postKey(net.sqlcipher.database.SQLiteDatabase database)
        {
        }
    }
}
