/*
 * Opens and maintains the app's local SQLCipher database, encrypted with the passphrase in KEY.
 * onCreate builds every table, then calls onUpgrade starting from version 1, so a new file runs
 * the same upgrade steps as an old one. Those steps depend on statements that already took effect
 * failing quietly in the private execSQL wrapper. getWritableDatabase always opens with KEY. If
 * that open fails on an existing file, it first tries an in-place SQLCipher format migration, then
 * tries copying the file into a newly encrypted one, and finally opens through the helper so the
 * version check still runs.
 */
package com.ralreno.oncon.data.db;

import android.content.Context;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

import unnamed.FileUtils;

/**
 * The SQLCipher base helper compares the stored schema version with DATABASEVERSION inside
 * super.getWritableDatabase(KEY). That comparison decides whether onCreate or onUpgrade runs.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes the base helper call onUpgrade with the stored version as oldVersion.
	 * onCreate also passes this value as newVersion, but onUpgrade never reads newVersion.
	 */
	private static final int DATABASEVERSION = 35;
	
	/**
	 * Public names for the imroster table and its columns; onUpgrade builds its isreg ALTER
	 * statement from two of them.
	 */
	public static final String TABLE_NAME_IMROSTER = "imroster";
	
	public static final String IMROSTER_ONCONID = "onconid";
	public static final String IMROSTER_NICKNAME = "nickname";
	public static final String IMROSTER_ISREG = "isreg";
	
	public static final String KEY = "DATABASE_KEY_PLACEHOLDER";
	
	/**
	 * Passed to the base helper and used again in getWritableDatabase to find the database file on
	 * disk.
	 */
	private String databaseName = null;
	
	public DBOpenHelper(Context context, String name) {
		super(context, name, null, DATABASEVERSION);
		// SQLCipher's native libraries must be loaded before any database is opened, and every
		// open happens after construction.
		SQLiteDatabase.loadLibs(context);
		this.databaseName = name;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only for a file with no stored schema version, within the base helper's
		// transaction. Every table here uses IF NOT EXISTS, so a table that is already present is
		// left as it is.
		db.execSQL("CREATE TABLE IF NOT EXISTS attention_person (_id INTEGER primary key autoincrement, account TEXT,"
				+ "attention_account TEXT, nickname TEXT, source TEXT, avatar TEXT,"
				+ "company_info TEXT,personal_tag TEXT,mobile TEXT,email TEXT,zonelist TEXT,"
				+ "img_url TEXT,html5_url TEXT,soft_key TEXT,memoname TEXT,is_focused TEXT,"
				+ "enterid TEXT,groupid TEXT," + "empid TEXT,"
				+ "extra_1 TEXT,extra_2 TEXT,extra_3 Text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS attention_recommend (_id INTEGER primary key autoincrement, "
				+ "account TEXT," + "attention_account TEXT, nickname TEXT,"
				+ "source TEXT,is_focused TEXT,focuse TEXT,is_new TEXT,insert_date TEXT,"
				+ "extra_1 TEXT,extra_2 TEXT,extra3 TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS attention_phone (_id INTEGER primary key autoincrement, "
				+ "account TEXT," + "mobile TEXT,"
				+ "nickname TEXT,attention_status TEXT,charindex TEXT,"
				+ "groupid TEXT,entercode TEXT," + "empid TEXT,"
				+ "extra1 TEXT,extra2 TEXT,extra3 TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS org (_id INTEGER primary key autoincrement, "
				+ "enter_code TEXT, enter_name TEXT, real_name TEXT, additional TEXT, mem_num INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS department (_id INTEGER primary key autoincrement, "
				+ "deptid TEXT, deptname TEXT, deptab TEXT, enter_code TEXT, parentid TEXT, deptseq TEXT, mem_num INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS member (_id INTEGER primary key autoincrement, "
				+ "name TEXT, sex TEXT, position TEXT, mobile TEXT, office TEXT, email TEXT, fax TEXT, empid TEXT, "
				+ "enter_code TEXT, enter_name TEXT, deptid TEXT, deptab TEXT, deptname TEXT, parentid TEXT, deptseq TEXT, enterid TEXT, empseq TEXT, op TEXT)");
		// Unlike the tables above, this statement has no IF NOT EXISTS. It succeeds here because
		// member was just created. The identical statement in the oldVersion < 35 block then fails
		// and is ignored.
		db.execSQL("create index index_member_mobile on member (mobile)");
		db.execSQL("CREATE TABLE IF NOT EXISTS reg_enterprise (_id INTEGER primary key autoincrement, "
				+ "enter_code TEXT, enter_name TEXT, enter_cert TEXT, enter_cert_filetype TEXT, enter_address TEXT, "
				+ "enter_postcode TEXT, contact_name TEXT, contact_mobile TEXT,"
				+ "contact_email TEXT,contact_fax TEXT,remark TEXT,create_time TEXT,creator TEXT,review_status TEXT,is_primary TEXT,editable TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS reg_dept (_id INTEGER primary key autoincrement, "
				+ "enter_code TEXT,dept_id TEXT, dept_pid TEXT,deptname TEXT, emp_amount TEXT,level TEXT,sort_no INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS reg_employee (_id INTEGER primary key autoincrement, "
				+ "emp_id TEXT, dept_id TEXT, enter_code TEXT,emp_name TEXT, emp_mobile TEXT,"
				+ "emp_sex TEXT, emp_position TEXT, emp_email TEXT, operator TEXT,level TEXT,sort_no INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS per_info (_id INTEGER primary key autoincrement, "
				+ "mobile TEXT, tags TEXT, timestamp TEXT)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS recommend (_id INTEGER primary key autoincrement, "
				+ "enter_code TEXT, empid TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS attention (_id INTEGER primary key autoincrement, "
				+ "enter_code TEXT, empid TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS current (_id INTEGER primary key autoincrement, "
				+ "enter_code TEXT, empid TEXT, last_time TEXT)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS myapp (_id INTEGER primary key autoincrement, "
				+ "enter_code TEXT, empid TEXT, app_id TEXT, app_type TEXT, app_name TEXT, "
				+ "app_version TEXT, app_logo_url TEXT, app_rel_time TEXT, app_author TEXT, "
				+ "app_remarks TEXT, app_install_url TEXT, app_load_url TEXT, app_packagename TEXT, app_transact_key TEXT, param TEXT, "
				+ "app_class1_name TEXT, app_class1_priority TEXT, app_class1_code TEXT, "
				+ "app_class2_name TEXT, app_class2_priority TEXT, app_class2_code TEXT, priority TEXT, "
				+ "category_code TEXT, category_name TEXT,upd_time TEXT)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS imroster (_id INTEGER primary key autoincrement, "
				+ "onconid TEXT, nickname TEXT,isreg TEXT)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS gifface (_id INTEGER primary key autoincrement, "
				+ "image_name TEXT, isdefault TEXT, image_des TEXT, class_name TEXT, isclassImage TEXT, " +
						"extension_name TEXT, suburl TEXT,display TEXT)");
		// Loads the default face rows from exprfile.txt into gifface on this handle. On a new
		// database this load runs twice: onUpgrade(db, 1, …) enters the oldVersion < 7 block,
		// which drops gifface, recreates it and loads the file again.
		FaceHelper.getAllDefaultFace(FileUtils.getFile("exprfile.txt"),
				db, true);
		
		db.execSQL("Create TABLE IF NOT EXISTS personal_contact_backup (_id INTEGER primary key autoincrement, uuid text,contact_id text,name text,photo text,company text,department text,title text,mphone1 text,mphone2 text,mphone3 text,ofphone text,hphone text,fax text,email1 text,email2 text,email3 text,waddress text,faddress text,homepage text,onconaccount text,extra_1 text,extra_2 text,extra_3 text)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS all_app (_id INTEGER primary key autoincrement, classname TEXT, "
				+ "classlevel TEXT, sortfields TEXT, app_id TEXT, app_type TEXT, app_name TEXT, "
				+ "app_version TEXT, update_time TEXT, app_logo TEXT, app_rel_time TEXT, app_author TEXT, "
				+ "app_remarks TEXT, app_desc_url TEXT, install_url TEXT, load_url TEXT, packagename TEXT, install_status TEXT, "
				+ "app_class1_name TEXT, app_class1_priority TEXT, app_class1_code TEXT, "
				+ "app_class2_name TEXT, app_class2_priority TEXT, app_class2_code TEXT, priority TEXT)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS all_app_detail (_id INTEGER primary key autoincrement, "
				+ "app_id TEXT, app_size TEXT, required TEXT, copyright TEXT, app_desc TEXT, app_level TEXT, "
				+ "recommend TEXT, screenimgid TEXT, screenimgurl TEXT, price TEXT, pricetype TEXT, duration TEXT)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS app_class (_id INTEGER primary key autoincrement, "
				+ "id TEXT, name TEXT, level TEXT, code TEXT, priority TEXT, logourl TEXT, upd_time TEXT)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS nickname (_id INTEGER primary key autoincrement, "
				+ "mobile TEXT, name TEXT, upd_time TEXT)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS transform (_id INTEGER primary key autoincrement, "
				+ "phonenum TEXT, onoroff TEXT)");
		
		// The helpers that go through the private execSQL swallow any failure. The public create
		// methods call db.execSQL directly, so their errors propagate out of onCreate.
		createAppNotiTable(db);
		createFCNotiTable(db);
		createPublicAccountTable(db);
		createDBTable(db);
		createCompanyListTable(db);
		createPersonAppCategoeyTable(db);
		createAdTable(db);
		createPublicAccountIndicatorTable(db);
		createAllPublicAccountTable(db);
		createImRegRosterFromFriendTable(db);
		createCSTMTable(db);
		createDepRoomRelationHelperTable(db);
		createAppsRecommendHelperTable(db);
		createConnectionsTable(db);
		createVideoConfTable(db);
		createExpertsTable(db);
		
		// Starting at version 1 sends a new database through every upgrade block. Each step either
		// uses IF NOT EXISTS or hits an existing column or index and has its failure ignored.
		onUpgrade(db, 1, DATABASEVERSION);
	}

	/**
	 * The blocks are cumulative, not exclusive. For example, upgrading from 30 runs the < 31, <
	 * 32, < 33, < 34, < 35 and < 36 blocks, plus the unguarded statements in between and at the
	 * end.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion < 2) {
			// On a new database imroster already has isreg, so this ALTER fails and is skipped, as
			// do the two org columns.
			execSQL(db, "ALTER TABLE "+TABLE_NAME_IMROSTER+" ADD COLUMN "+IMROSTER_ISREG+" TEXT DEFAULT '0'");
			execSQL(db, "ALTER TABLE org ADD COLUMN real_name TEXT");
			execSQL(db, "ALTER TABLE org ADD COLUMN additional TEXT");
		}
		if(oldVersion < 4) {
			execSQL(db, "ALTER TABLE org ADD COLUMN mem_num INTEGER");
			execSQL(db, "ALTER TABLE department ADD COLUMN mem_num INTEGER");
		}
		if(oldVersion < 7) {
			try{
			// Errors while creating the backup table are logged instead of stopping the gifface
			// rebuild below.
			db.execSQL("Create TABLE IF NOT EXISTS personal_contact_backup (_id INTEGER primary key autoincrement, uuid text,contact_id text,name text,photo text,company text,department text,title text,mphone1 text,mphone2 text,mphone3 text,ofphone text,hphone text,fax text,email1 text,email2 text,email3 text,waddress text,faddress text,homepage text,onconaccount text,extra_1 text,extra_2 text,extra_3 text)");
			}catch (Exception e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(),e);
			}
			// Dropping gifface discards its existing rows before the table is rebuilt and refilled
			// from exprfile.txt. The rebuilt table has no display column; the oldVersion < 30
			// block adds it.
			db.execSQL("DROP TABLE IF EXISTS gifface");
			db.execSQL("CREATE TABLE IF NOT EXISTS gifface (_id INTEGER primary key autoincrement, "
				+ "image_name TEXT, isdefault TEXT, image_des TEXT, class_name TEXT, isclassImage TEXT, " +
						"extension_name TEXT, suburl TEXT)");
			FaceHelper.getAllDefaultFace(FileUtils.getFile("exprfile.txt"),
				db, true);
		}
		
		// These run on every upgrade, whatever oldVersion is. Each column is its own call, so one
		// "already exists" failure does not stop the columns after it.
		execSQL(db, "alter table myapp add column param TEXT");
		execSQL(db, "alter table myapp add column app_class1_name TEXT");
		execSQL(db, "alter table myapp add column app_class1_priority TEXT");
		execSQL(db, "alter table myapp add column app_class1_code TEXT");
		execSQL(db, "alter table myapp add column app_class2_name TEXT");
		execSQL(db, "alter table myapp add column app_class2_priority TEXT");
		execSQL(db, "alter table myapp add column app_class2_code TEXT");
		execSQL(db, "alter table myapp add column priority TEXT");
		
		if(oldVersion < 9) {
			// Uses the wrapper, unlike the CREATE of the same tables in onCreate. app_class is
			// created here without logourl and upd_time; later statements add both.
			execSQL(db, "CREATE TABLE IF NOT EXISTS all_app (_id INTEGER primary key autoincrement, classname TEXT, "
				+ "classlevel TEXT, sortfields TEXT, app_id TEXT, app_type TEXT, app_name TEXT, "
				+ "app_version TEXT, update_time TEXT, app_logo TEXT, app_rel_time TEXT, app_author TEXT, "
				+ "app_remarks TEXT, app_desc_url TEXT, install_url TEXT, load_url TEXT, packagename TEXT, install_status TEXT, "
				+ "app_class1_name TEXT, app_class1_priority TEXT, app_class1_code TEXT, "
				+ "app_class2_name TEXT, app_class2_priority TEXT, app_class2_code TEXT, priority TEXT)");
		
			execSQL(db, "CREATE TABLE IF NOT EXISTS all_app_detail (_id INTEGER primary key autoincrement, "
				+ "app_id TEXT, app_size TEXT, required TEXT, copyright TEXT, app_desc TEXT, app_level TEXT, "
				+ "recommend TEXT, screenimgid TEXT, screenimgurl TEXT, price TEXT, pricetype TEXT, duration TEXT)");
		
			execSQL(db, "CREATE TABLE IF NOT EXISTS app_class (_id INTEGER primary key autoincrement, "
				+ "id TEXT, name TEXT, level TEXT, code TEXT, priority TEXT)");
		}
		
		// Creates public_account without model, auto_reply_status and menu_status. The ALTERs
		// after the versioned blocks add them.
		if(oldVersion < 10)
			execSQL(db, "CREATE TABLE IF NOT EXISTS public_account (_id INTEGER primary key autoincrement, "
				+ "id TEXT, name TEXT, desc TEXT, menu TEXT, upd_time TEXT, hasorder TEXT)");
		if(oldVersion < 11) {
			execSQL(db, "CREATE TABLE IF NOT EXISTS nickname (_id INTEGER primary key autoincrement, "
				+ "mobile TEXT, name TEXT, upd_time TEXT)");
			// Creates transform with an onandoff column. When oldVersion is also below 12, the
			// next block drops it and recreates it with onoroff. Upgrading from 10 runs both
			// blocks in that order.
			execSQL(db, "CREATE TABLE IF NOT EXISTS transform (_id INTEGER primary key autoincrement, "
				+ "phonenum TEXT, onandoff TEXT)");
		}
		
		if(oldVersion < 12) {
			try{
				// createDBTable calls db.execSQL directly, so its failure is caught here.
				createDBTable(db);
			}catch (Exception e) {}
			try{
				// Dropping transform loses any rows it held; the table comes back with the onoroff
				// column that onCreate also uses.
				db.execSQL("DROP TABLE IF EXISTS transform");
				db.execSQL("CREATE TABLE IF NOT EXISTS transform (_id INTEGER primary key autoincrement, "
						+ "phonenum TEXT, onoroff TEXT)");
			}catch (Exception e) {}
		}
		
		if(oldVersion < 13) {
			try{
				// DEFAULT 0 gives existing reg_dept and reg_employee rows a sort_no of 0 rather
				// than null.
				db.execSQL("alter table reg_dept add column sort_no INTEGER DEFAULT 0");
			}catch (Exception e) {
			}
			try{
				db.execSQL("alter table reg_employee add column sort_no INTEGER DEFAULT 0");
			}catch (Exception e) {
			}
		}
		
		if(oldVersion < 17) {
			try {
				// createCompanyListTable throws on failure, so it is wrapped.
				createCompanyListTable(db);
			}catch (Exception e){}
		}
		
		if(oldVersion < 18) {
			// These two creators and their ALTERs sit in the same block. The creators call
			// db.execSQL unwrapped, so an error here leaves onUpgrade with an exception.
			createPersonAppCategoeyTable(db);
			createAdTable(db);
			
			execSQL(db, "alter table myapp add column category_code TEXT");
			execSQL(db, "alter table myapp add column category_name TEXT");
			execSQL(db, "alter table myapp add column upd_time TEXT");
			
			execSQL(db, "alter table app_class add column logourl TEXT");
		}
		
		if(oldVersion < 19) {
			createPublicAccountIndicatorTable(db);
			createAllPublicAccountTable(db);
		}
		
		if(oldVersion < 20) {
			createAttention_person(db);
			createAttentionRecommend_person(db);
		}
		
		if(oldVersion < 30){
			execSQL(db, "alter table gifface add column display TEXT");
		}
		
		if(oldVersion < 31){
			// If yiwen_experts does not exist yet, this and the later yiwen_experts ALTERs fail
			// and are skipped. createExpertsTable at the end then creates the table with every
			// column. On a table it already created, the columns exist and the ALTERs fail the
			// same way.
			execSQL(db, "alter table yiwen_experts add column sort INTEGER DEFAULT 0");
		}
		
		if(oldVersion < 32){
			// Existing rows get parentid '-1', matching the default in createExpertsTable.
			execSQL(db, "alter table yiwen_experts add column parentid TEXT DEFAULT '-1'");
			execSQL(db, "alter table yiwen_experts add column desc TEXT");
		}
		
		if(oldVersion < 33){
			execSQL(db, "alter table yiwen_experts add column isonline INTEGER DEFAULT 0");
		}
		
		if(oldVersion < 34){
			execSQL(db, "alter table yiwen_experts add column icr INTEGER DEFAULT 0");
		}
		
		if(oldVersion < 35){
			// Fails and is ignored whenever the index already exists, as it does on every database
			// built by onCreate.
			execSQL(db, "create index index_member_mobile on member (mobile)");
		}
	    // oldVersion is always below 35 when onUpgrade runs, so this block runs on every upgrade.
	    // Its ALTER fails and is skipped once the column exists.
	    if(oldVersion < 36){
		execSQL(db, "alter table yiwen_experts add column isdeptinterface INTEGER DEFAULT 0");
			}
		
		// These creators run on every upgrade and rely on IF NOT EXISTS. Tables from other
		// releases keep their existing columns, which is why the ALTERs below follow.
		createImRegRosterFromFriendTable(db);
		createCSTMTable(db);
		createPublicAccountTable(db);
		createAppNotiTable(db);
		createFCNotiTable(db);
		
		// Covers terminal_cstm, public_account and app_class tables created before these columns
		// were part of their CREATE statements. On tables made by the current creators, each ALTER
		// fails and is ignored.
		execSQL(db, "alter table terminal_cstm add column lang TEXT");
		execSQL(db, "alter table public_account add column model TEXT");
		execSQL(db, "alter table public_account add column auto_reply_status TEXT");
		execSQL(db, "alter table public_account add column menu_status TEXT");
		execSQL(db, "alter table app_class add column upd_time TEXT");
		
		createDepRoomRelationHelperTable(db);
		createAppsRecommendHelperTable(db);
		createVideoConfTable(db);
		
		// Runs last, so the yiwen_experts ALTERs above have already been tried. A database without
		// the table gets it here, complete.
		createExpertsTable(db);
	}
	
	// Runs a statement and ignores any failure (e.g. column already exists)
	private void execSQL(SQLiteDatabase db, String sql) {
		try {
			// Every Exception is dropped without logging, not only duplicate-column or
			// existing-table errors. A statement that fails for any other reason is also skipped
			// without a trace.
			db.execSQL(sql);
		} catch (Exception e){
		}
	}
	
	/**
	 * This and the next five private creators go through the wrapper, so a failure is ignored. The
	 * public creators below call db.execSQL and throw instead.
	 */
	private void createAppNotiTable(SQLiteDatabase db) {
		execSQL(db, "CREATE TABLE IF NOT EXISTS app_noti(_id INTEGER primary key autoincrement, "
			+ "app_id TEXT, content TEXT)");
	}
	
	private void createFCNotiTable(SQLiteDatabase db) {
		execSQL(db, "CREATE TABLE IF NOT EXISTS fc_noti(_id INTEGER primary key autoincrement, "
			+ "dynamic_id TEXT,subtype TEXT,post_id TEXT,post_content TEXT,operator TEXT,optime TEXT,states TEXT)");
	}
	
	private void createPublicAccountTable(SQLiteDatabase db) {
		execSQL(db, "CREATE TABLE IF NOT EXISTS public_account (_id INTEGER primary key autoincrement, "
			+ "id TEXT, name TEXT, desc TEXT, menu TEXT, upd_time TEXT, hasorder TEXT, model TEXT," +
					" auto_reply_status TEXT, menu_status TEXT)");
	}
	
	private void createPublicAccountIndicatorTable(SQLiteDatabase db) {
		execSQL(db, "CREATE TABLE IF NOT EXISTS public_account_indicator (_id INTEGER primary key autoincrement, "
			+ "id TEXT, name TEXT, upd_time TEXT)");
	}
	  
	private void createAllPublicAccountTable(SQLiteDatabase db) {
		execSQL(db, "CREATE TABLE IF NOT EXISTS all_public_account (_id INTEGER primary key autoincrement, "
			+ "pubaccount_id TEXT, pubaccount_name TEXT, pubaccount_desc TEXT, is_auth TEXT,"
			+ " is_attend TEXT, upd_time TEXT, category_id TEXT)");
	}
	
	private void createAttention_person(SQLiteDatabase db) {
		execSQL(db, "CREATE TABLE IF NOT EXISTS attention_person (_id INTEGER primary key autoincrement, account TEXT,"
				+ "attention_account TEXT, nickname TEXT, source TEXT, avatar TEXT,"
				+ "company_info TEXT,personal_tag TEXT,mobile TEXT,email TEXT,zonelist TEXT,"
				+ "img_url TEXT,html5_url TEXT,soft_key TEXT,memoname TEXT,is_focused TEXT,"
				+ "enterid TEXT,groupid TEXT," + "empid TEXT,"
				+ "extra_1 TEXT,extra_2 TEXT,extra_3 Text)");
	}
	
	private void createAttentionRecommend_person(SQLiteDatabase db) {
		execSQL(db, "CREATE TABLE IF NOT EXISTS attention_recommend (_id INTEGER primary key autoincrement, "
				+ "account TEXT," + "attention_account TEXT, nickname TEXT,"
				+ "source TEXT,is_focused TEXT,focuse TEXT,is_new TEXT,insert_date TEXT,"
				+ "extra_1 TEXT,extra_2 TEXT,extra3 TEXT)");
	}
	
	/**
	 * Public and unwrapped, so callers see any failure. onUpgrade wraps it in try/catch for the
	 * oldVersion < 12 step.
	 */
	public void createDBTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS mycoll (_id INTEGER primary key autoincrement, "
				+ "onconid TEXT, groupname TEXT, msg_from TEXT, "
				+ "msg_type TEXT, who TEXT, receivetime TEXT, msg_textdetail TEXT, "
				+ "msg_imagethumbnail TEXT, msg_image_path TEXT, msg_image_file TEXT,"
				+ " msg_locinfo TEXT, msg_loc_long TEXT, msg_loc_lan TEXT,"
				+ " msg_voicedetail_path TEXT, msg_voicedetail_file TEXT, msg_voicetime TEXT, msg_colltime TEXT)");
	}
	
	public void createCompanyListTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS companylist (_id INTEGER primary key autoincrement, "
				+ "enter_code TEXT, enter_name TEXT, enter_enname TEXT, enter_alias TEXT,"
				+ " audit_status TEXT, role TEXT, isprimary TEXT, upd_time TEXT)");
	}
	
	public void createPersonAppCategoeyTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS appviewcategorylist (_id INTEGER primary key autoincrement, code TEXT, name TEXT)");
	}
	
	public void createAdTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS app_ad (_id INTEGER primary key autoincrement, appad_id TEXT, url TEXT, messageurl TEXT, upd_time TEXT)");
	}
	
	public void createImRegRosterFromFriendTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS imreg_fromfriend (_id INTEGER primary key autoincrement, imreg_mobile TEXT, udp_time TEXT)");
	}
	
	public void createCSTMTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS terminal_cstm (_id INTEGER primary key autoincrement, lang TEXT, appName TEXT,"
				 + " appShortName TEXT, appCom TEXT, username TEXT, nickname TEXT, notify TEXT, setting TEXT, "
				 + "pulldown TEXT, update_time TEXT)");
	}
	
	public void createDepRoomRelationHelperTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS deproom_relation (_id INTEGER primary key autoincrement, "
				+ "depid TEXT, roomid TEXT, thdroomid TEXT, udp_time TEXT,enter_code TEXT)");
	}
	
	public void createAppsRecommendHelperTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS apps_recommend (_id INTEGER primary key autoincrement, "
				+ "recommend_id TEXT, name TEXT, logourl TEXT, remark TEXT, webpageurl TEXT, udp_time TEXT)");
	}
	
	public void createConnectionsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS connections (_id INTEGER primary key autoincrement, "
				+ "rmid TEXT, image TEXT, name TEXT, workinfo TEXT, isoncon TEXT, relationship TEXT,friends TEXT)");
	}
	
	public void createVideoConfTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS video_conf (_id INTEGER primary key autoincrement, "
				+ "msgid TEXT, roomid TEXT, image TEXT, title TEXT, content TEXT)");
	}
	
	public void createExpertsTable(SQLiteDatabase db) {
		// Defines every column that the oldVersion < 31 through < 36 blocks add, with the same
		// defaults. A table made here and one built by those ALTERs end up with the same columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS yiwen_experts (_id INTEGER primary key autoincrement, "
				+ "expertsId TEXT DEFAULT '-1', dempid TEXT DEFAULT '-1', professionalId TEXT DEFAULT '-1',depgroupid TEXT DEFAULT '-1',defaultislocal TEXT  DEFAULT '0',upd_time TEXT," +
						"sort INTEGER DEFAULT 0,parentid TEXT DEFAULT '-1',desc TEXT,isonline INTEGER DEFAULT 0,icr INTEGER DEFAULT 0,isdeptinterface INTEGER DEFAULT 0)");
	}
	
	/**
	 * Replaces the no-argument open so every caller gets a database opened with KEY. synchronized
	 * keeps two threads from running the rename-and-export fallback on the same file at once.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase result = null;
		
		// Looks up the file under the application's database directory, not through the helper, to
		// choose between a plain open and the conversion path.
		File file = MyApplication.getInstance().getDatabasePath(databaseName);
		
		// With no file yet, the else branch lets the base helper create an encrypted file and run
		// onCreate.
		if(file.exists()) {
			try {
				// The normal case. If the file opens with KEY, no conversion runs and the helper's
				// version check and onUpgrade have already run.
				result = super.getWritableDatabase(KEY);
			} catch (Exception e) {
				try {
					// Try migrating a database created by an older SQLCipher version
					SQLiteDatabaseHook hook = new SQLiteDatabaseHook() {
						
						@Override
						public void preKey(SQLiteDatabase database) {
							// preKey runs before SQLCipher applies the key, so the key is set here
							// and cipher_migrate then converts a file in an older SQLCipher format
							// in place.
							database.rawExecSQL("PRAGMA key='" +KEY+"'");
							database.rawExecSQL("PRAGMA cipher_migrate");
							
						}
						
						@Override
						public void postKey(SQLiteDatabase database) {
						}
					};
					// The handle is opened only to trigger the migration in preKey and is closed
					// at once. The real open happens after the catch.
					SQLiteDatabase.openOrCreateDatabase(file.getPath(), KEY, null, hook).close();
					
				} catch (Exception e1) {
					// Treat the file as an unencrypted database and export it into an encrypted one
					File backupFile = new File(file.getPath()+".temp");
					boolean exported = false;
					// Moving the original aside frees its path, so ATTACH can write a new
					// encrypted file there while data is read from the .temp copy.
					file.renameTo(backupFile);
					
					try {
						result = SQLiteDatabase.openDatabase(backupFile.getPath(), "", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
						// Attaching under the original path creates a new database there,
						// encrypted with KEY.
						result.execSQL("ATTACH DATABASE '"+file.getPath()+"' AS encrypted KEY '" +KEY+"';");
						// Copies the schema and data of the opened .temp database into the
						// attached encrypted one.
						result.execSQL("SELECT sqlcipher_export('encrypted');");
						result.execSQL("DETACH DATABASE encrypted;");
						exported = true;
					} catch (Exception e2) {
						// Closed and set to null here so the finally block does not close it a
						// second time.
						if(result != null)
							result.close();
						result = null;
						// Removes the partly written encrypted file and moves the original back,
						// leaving the file as it was before the conversion. The error is then
						// rethrown unchecked.
						if(backupFile.exists()) {
							file.delete();
							backupFile.renameTo(file);
						}
						throw new RuntimeException(e2);
					} finally {
						if(result != null)
							result.close();
						// The .temp copy is deleted only once the export has succeeded.
						if(exported)
							backupFile.delete();
					}
				}
				// Every fallback branch that succeeds ends with this open, so the helper's version check and
				// onUpgrade still run on the migrated or newly written file.
				result = super.getWritableDatabase(KEY);
			}
		} else {
			// The base helper creates the file with KEY and, since it has no schema version yet,
			// runs onCreate.
			result = super.getWritableDatabase(KEY);
		}
		// Returns the handle from one of the super.getWritableDatabase(KEY) calls. Any handle
		// opened during conversion has been closed before this point.
		return result;
	}
}
