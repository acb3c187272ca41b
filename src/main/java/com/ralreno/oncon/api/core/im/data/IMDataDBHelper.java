/*
 * Stores one signed-in user's chat data in an SQLite file whose name is the prefix plus that
 * username. The file holds a thread table keyed by contact id and question id, a group table, a
 * per-contact settings table, a group property table, and one message table per contact or group
 * named m_ plus MD5.bytes2hex(MD5.md5(id bytes)). Most public methods first get the shared static
 * connection through the overridden getWritableDatabase and derive the message table name the same
 * way. Many also call createTableBeforInsert so that a contact with no messages yet still has a
 * table to read or write. The question id (bizid) lets one contact own several threads: -999 marks
 * the ordinary thread and -1 an unset question state. Schema changes go through onUpgrade, which
 * onCreate also runs, and most statements catch and log their own errors so one failing step does
 * not stop the next.
 */
package com.ralreno.oncon.api.core.im.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppP2PInfo;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import unnamed.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 即时通讯数据持久化
 */
class IMDataDBHelper extends SQLiteOpenHelper {
	/**
	 * The constructor appends the username to this prefix to form the database file name, so each
	 * user gets a separate file; getWritableDatabase rebuilds the same path to create its parent
	 * folder before opening.
	 */
	public static final String DATABASE_NAME_STRING = "oncon_im_";
	/**
	 * Passed to SQLiteOpenHelper, which calls onUpgrade with the stored version when an existing
	 * file is older than this value. Raising it reruns each onUpgrade step whose guard the stored
	 * version passes, plus the unguarded ALTERs at the end of onUpgrade.
	 */
	public static final int DATABASE_VERSION_INT = 19;

	//消息表
	public static final String MESSAGE_TABLE_NAME_STRING = "m_";

	//消息记录主键id
	public static final String MESSAGE_KEY_ID = "_id";

	/**
	 * Identifies a message across sends and acknowledgements; the update, status, path and delete
	 * methods find rows by this column, not by _id, so every row in a table that shares one packet
	 * id changes together.
	 */
	public static final String MESSAGE_PACKET_ID_STRING = "packetid";

	//消息发送者
	public static final String MESSAGE_FROM_STRING = "fromid";

	//消息接收者
	public static final String MESSAGE_TO_STRING = "toid";

	//消息内容类型
	public static final String MESSAGE_CONTENT_TYPE_INT = "contenttype";

	//操作人
	public static final String MESSAGE_OPERATOR = "operator";
	//业务子类型 消息会话数据
	public static final String MESSAGE_SUBTYPE = "subtype";
	//业务ID
	public static final String MESSAGE_BIZID = "bizid";
	//问题号
	public static final String MESSAGE_QNO = "qno";
	//操作时间
	public static final String MESSAGE_OPTIME = "optime";

	//问题类型名称
	public static final String MESSAGE_QCNAME = "qcname";
	//问题状态
	public static final String MESSAGE_STATE = "state";
	//处理人id
	public static final String MESSAGE_SID = "sid";
	//处理人姓名
	public static final String MESSAGE_SNAME = "sname";
	//处理人类型
	public static final String MESSAGE_STYPE = "stype";
	//点拨专家 首席专家
    public static final String MESSAGE_CHIEFEXPERT = "chiefexpert";

	//消息日期
	public static final String MESSAGE_TIME_LONG = "time";

	//文本消息内容
	public static final String MESSAGE_TEXT_CONTENT_STRING = "textcontent";

	//图片名称
	public static final String MESSAGE_IMAGE_NAME_STRING = "imagename";

	/** 语音标识 */
	public static final String MESSAGE_AUDIO_NAME_STRING = "audioname";
	//视频名称
	public static final String MESSAGE_VIDEO_NAME_STRING = "videoname";
	/**
	 * Text column with default '2'; insertMessage and updateMessage write 2 whenever the message
	 * reports 0, and cursor2Message reads it back with getInt.
	 */
	public static final String MESSAGE_SNAP_TIME = "snaptime";

	//音频路径
	public static final String MESSAGE_AUDIO_PATH_STRING = "audiopath";

	//视频路径
	public static final String MESSAGE_VIDEO_PATH_STRING = "videopath";

	//图片路径
	public static final String MESSAGE_IMAGE_PATH_STRING = "imagepath";

	//缩略图路径
	public static final String MESSAGE_THUMBNAIL_PATH_STRING = "thumbnailpath";

	//音频文件ID
	public static final String MESSAGE_AUDIO_ID_STRING = "audioid";

	//视频文件ID
	public static final String MESSAGE_VIDEO_ID_STRING = "videoid";

	//图片文件ID
	public static final String MESSAGE_IMAGE_ID_STRING = "imageid";

	//缩略图文件ID
	public static final String MESSAGE_THUMBNAIL_ID_STRING = "thumbnailid";

	//视频文件大小
	public static final String MESSAGE_VIDEO_SIZE_LONG = "videosize";

	//音频文件大小
	public static final String MESSAGE_AUDIO_SIZE_LONG = "audiosize";

	//图片文件大小
	public static final String MESSAGE_IMAGE_SIZE_LONG = "imagesize";

	//消息记录来源
	public static final String MESSAGE_SOURCE_TYPE_INT = "sourcetype";

	//消息记录发送状态
	public static final String MESSAGE_SEND_STATUS_INT = "sendstatus";

	//消息记录设备
	public static final String MESSAGE_DEVICE_INT = "device";

	/**是否是新消息, 0为不是新消息，1为新消息 */
	public static final String MESSAGE_NEW_MSG_FLAG = "newmsgflag";

	/**
	 * Holds the raw JSON text written by updateMessageReadids; the length of its noreadlist array
	 * also feeds noread_count and, when it is zero, the send status.
	 */
	public static final String MESSAGE_READ_IDS = "read_ids";

	/**
	 * Text holding the noreadlist length, for example "3" for a list of three entries.
	 */
	public static final String MESSAGE_NOREAD_COUNT = "noread_count";

	/**
	 * Thread table columns. A conversation row is found by the pair onconid and bizid, not by
	 * onconid alone, so one contact can have an ordinary thread (bizid -999) and several question
	 * threads side by side.
	 */
	public static final String IM_THREAD_KEY_ID = "_id";
	public static final String IM_THREAD_ID_STRING = "onconid";
	public static final String IM_THREAD_NICKNAME_STRING = "nickname";
	public static final String IM_THREAD_QUESTION_ID = "bizid";
	/**
	 * Holds a state code as text; CLOSE, QUIT and CANCEL below count as closed in the state
	 * queries, and DEFAULT_QUESTION_STATE marks a state that was never set.
	 */
	public static final String IM_THREAD_QUESTION_STATE = "questionstate";
	/**
	 * Holds the ordinal of SIXmppThreadInfo.Type as text, or an empty string when it is unknown;
	 * the thread query methods decode it and, when it matches no type, infer the type from the
	 * group table and the id.
	 */
	public static final String IM_THREAD_TYPE = "threadtype";

	/**
	 * Created in onCreate and again, for version 2 files, in onUpgrade, so both paths must list
	 * the same columns.
	 */
	public static final String IM_THREAD_TABLE_NAME_STRING = "oncon_im_thread";

	//用户组表名
	public static final String IM_GROUP_TABLE_NAME_STRING = "oncon_im_group";

	//用户组属性表
	public static final String IM_GROUP_PROP_TABLE = "oncon_im_group_prop";

	/**
	 * Per-contact chat settings: one row per contact id. When p2p_setAttributes inserts a row that
	 * sets only one column, push, tone and top take their defaults '1', '1' and '0'.
	 */
	public static final String IM_P2P_KEY_ID = "_id";
	public static final String IM_P2P_ID = "id";
	public static final String IM_P2P_PUSH = "push";
	public static final String IM_P2P_TONE = "tone";
	public static final String IM_P2P_TOP = "top";
	/**
	 * Created both in onCreate and in the version 7 step of onUpgrade with the same column list.
	 */
	public static final String IM_P2P_TABLE_NAME_STRING = "oncon_im_p2p";

	//用户组主键
	public static final String IM_GROUP_KEY_ID = "_id";

	//用户组id
	public static final String IM_GROUP_ID = "id";

	//用户组名
	public static final String IM_GROUP_NAME = "name";

	//用户组拥有者
	public static final String IM_GROUP_OWNER = "owner";

	//用户组成员
	public static final String IM_GROUP_MEMBERS = "members";

	/**
	 * Defaults to '1' on insert; getContactGroup returns only rows whose value is '1', and
	 * onUpgrade15 uses that same list.
	 */
	public static final String IM_GROUP_SAVETOCONTACT = "save";//是否保存到通讯录
	public static final String IM_GROUP_PUSH = "push";//推送
	public static final String IM_GROUP_TONE = "tone";//铃声
	public static final String IM_GROUP_TOP = "top";//置顶
	public static final String IM_GROUP_THDAPPID = "thdappid";//第三方应用id
	public static final String IM_GROUP_THDROOMID = "thdroomid";//第三方roomid
	public static final String IM_GROUP_DEPID = "dep_id";//部门id
	public static final String IM_GROUP_WSPACEURL = "wspace_url";//自定义服务空间地址
	public static final String IM_GROUP_MSPACEURL = "mspace_url";//自定义服务空间地址
	/**
	 * Question id of a question group; defaults to -999, and the group_query…ById methods look
	 * groups up by this column rather than by group id.
	 */
	public static final String IM_GROUP_QUESTION = "question";//问题id
	public static final String IM_GROUP_QNO = "qno";//问题号
	public static final String IM_GROUP_CHIEFEXPERT = "chiefexpert";//首席专家
	public static final String IM_GROUP_TYPE = "group_type";//群聊类型

	private static final String KEY = "YOUR_DB_KEY";
	/**
	 * Static, so every instance of this helper, whatever its username, shares one connection.
	 * getWritableDatabase reuses it while it is open, and the methods that read this field
	 * directly depend on an earlier call having opened it.
	 */
	private static SQLiteDatabase db;
	/**
	 * Rebuilds the database path in getWritableDatabase and is passed as the local "from" id to
	 * cursor2Message by the read-marking methods.
	 */
	private String mUsername;
	/**
	 * Used only to resolve the database path through getDatabasePath.
	 */
	private Context mContext;

	/**
	 * Written where no question state applies; updateThread leaves the stored state untouched when
	 * it receives this value.
	 */
	private static final String DEFAULT_QUESTION_STATE = "-1";
	/**
	 * Marks ordinary, non-question data: the thread, group and message bizid columns default to
	 * it, and the shorter overloads pass it as bizid so they act on the ordinary thread only.
	 */
	private static final String DEFAULT_QUESTION_ID = "-999";

	// 问题关闭状态
	// 关闭
	public static final String CLOSE = "3";

    // 退出
    public static final String QUIT = "4";

    // 解散
    public static final String CANCEL = "5";

    /**
     * Only records the arguments; SQLiteOpenHelper does not open the file until
     * getWritableDatabase runs. For a username u1 the file name becomes oncon_im_u1.
     */
    public IMDataDBHelper(Context context, String username) {
		super(context, DATABASE_NAME_STRING + username, null,
				DATABASE_VERSION_INT);
		mUsername = username;
		mContext = context;
	}

	/**
	 * Builds the three fixed tables with all their current columns, then runs the full upgrade
	 * path so fresh and old files end up alike. Message tables are not made here;
	 * createTableBeforInsert creates them on first use for each contact or group.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Defaults on bizid and questionstate mean a row inserted without question data is an
		// ordinary thread with an unset state.
		execSQL(
				db,
				"Create TABLE IF NOT EXISTS "
						+ IM_THREAD_TABLE_NAME_STRING
						+ " ("
						+ IM_THREAD_KEY_ID
						+ " INTEGER primary key autoincrement, "
						+ IM_THREAD_ID_STRING
						+ " text, "
						+ IM_THREAD_NICKNAME_STRING
						+ " text, "
						+ IM_THREAD_TYPE
						+ " text, "
						+ IM_THREAD_QUESTION_ID + " text default '" + DEFAULT_QUESTION_ID + "', "
						+ IM_THREAD_QUESTION_STATE + " text default '" + DEFAULT_QUESTION_STATE + "'"
						+ ")");

		// Group table with every column that later versions added; the settings defaults match the
		// ALTERs in the version 4 step.
		execSQL(
				db,
				"Create TABLE IF NOT EXISTS "
						+ IM_GROUP_TABLE_NAME_STRING
						+ " ("
						+ IM_GROUP_KEY_ID
						+ " INTEGER primary key autoincrement, "
						+ IM_GROUP_ID
						+ " text, "
						+ IM_GROUP_NAME
						+ " text, "
						+ IM_GROUP_OWNER
						+ " text, "
						+ IM_GROUP_SAVETOCONTACT + " text default '1',"
						+ IM_GROUP_PUSH + " text default '1'," + IM_GROUP_TONE + " text default '1'," + IM_GROUP_TOP + " text default '0',"
						+ IM_GROUP_MEMBERS + " text, " + IM_GROUP_THDAPPID + " text, "
						+ IM_GROUP_THDROOMID + " text, " + IM_GROUP_DEPID + " text, "
						+ IM_GROUP_WSPACEURL + " text, " + IM_GROUP_MSPACEURL + " text, "
						+ IM_GROUP_QUESTION + " text default '" + DEFAULT_QUESTION_ID + "', " + IM_GROUP_QNO + " text, "
						+ IM_GROUP_CHIEFEXPERT + " text, "
						+ IM_GROUP_TYPE + " text"
						+ ")");
		execSQL(db,
				"Create TABLE IF NOT EXISTS " + IM_P2P_TABLE_NAME_STRING + " (" + IM_P2P_KEY_ID + " INTEGER primary key autoincrement, "
						+ IM_P2P_ID + " text, " + IM_P2P_PUSH + " text default '1'," + IM_P2P_TONE
						+ " text default '1'," + IM_P2P_TOP + " text default '0'" + ")");
		// Passing 1 makes every version guard true. On a fresh file the version 3 step scans an
		// empty thread table, the CREATEs are no-ops because of IF NOT EXISTS, and the ALTERs for
		// columns that already exist fail inside execSQL and are only logged.
		onUpgrade(db, 1, DATABASE_VERSION_INT);
	}

	/**
	 * 升级
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 2 files had no group table, and their message tables lacked fromid and toid. The
		// message tables are found through the thread list because each table name is derived from
		// a thread's onconid.
		if (oldVersion < 3) {
			//增加用户组表
			execSQL(
					db,
					"Create TABLE IF NOT EXISTS "
							+ IM_GROUP_TABLE_NAME_STRING
							+ " ("
							+ IM_GROUP_KEY_ID
							+ " INTEGER primary key autoincrement, "
							+ IM_GROUP_ID
							+ " text, "
							+ IM_GROUP_NAME
							+ " text, "
							+ IM_GROUP_OWNER
							+ " text, "
							+ IM_GROUP_MEMBERS
							+ " text"
							+ ")");
			
			//增加消息字段from
			Cursor cursor = null;
			// The ids are gathered and the cursor closed before any ALTER runs, so the schema
			// changes happen with no query cursor open on the table list.
			ArrayList<String> threads = new ArrayList<String>();
			try {
				cursor = db.rawQuery("SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING, null);
				if (cursor.moveToFirst()) {
					do {
						String username = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_ID_STRING));
						threads.add(username);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			for (String thread : threads) {
				try {
					// The name must be derived exactly as in createTableBeforInsert or the ALTER
					// targets no table. A thread with a null onconid throws here, and the catch
					// skips just that thread.
					String newTableName = MD5.bytes2hex(MD5.md5(thread.getBytes()));
					execSQL(db, "ALTER TABLE " + MESSAGE_TABLE_NAME_STRING + newTableName + " ADD COLUMN " + MESSAGE_FROM_STRING + " text");
					execSQL(db, "ALTER TABLE " + MESSAGE_TABLE_NAME_STRING + newTableName + " ADD COLUMN " + MESSAGE_TO_STRING + " text");
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		}

		// Adds the four group settings columns to version 3 files; SQLite applies each default to
		// existing rows as well as new ones.
		if (oldVersion < 4) {
			//增加用户组设置字段
			execSQL(db, "ALTER TABLE " + IM_GROUP_TABLE_NAME_STRING + " ADD COLUMN " + IM_GROUP_SAVETOCONTACT + " text default '1'");
			execSQL(db, "ALTER TABLE " + IM_GROUP_TABLE_NAME_STRING + " ADD COLUMN " + IM_GROUP_PUSH + " text default '1'");
			execSQL(db, "ALTER TABLE " + IM_GROUP_TABLE_NAME_STRING + " ADD COLUMN " + IM_GROUP_TONE + " text default '1'");
			execSQL(db, "ALTER TABLE " + IM_GROUP_TABLE_NAME_STRING + " ADD COLUMN " + IM_GROUP_TOP + " text default '0'");
		}

		// Adds the snap-time column, default '2', to the message table of each thread and then, in
		// a second pass, of each group, since group_insertGroup creates group tables that need no
		// thread row.
		if (oldVersion < 6) {
			//增加是否可阅后即焚
			Cursor cursor = null;
			ArrayList<String> threads = new ArrayList<String>();
			try {
				cursor = db.rawQuery("SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING, null);
				if (cursor.moveToFirst()) {
					do {
						String username = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_ID_STRING));
						threads.add(username);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			for (String thread : threads) {
				try {
					String newTableName = MD5.bytes2hex(MD5.md5(thread.getBytes()));
					execSQL(db, "ALTER TABLE " + MESSAGE_TABLE_NAME_STRING + newTableName + " ADD COLUMN " + MESSAGE_SNAP_TIME + " text default '"
							+ 2 + "'");
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
			// Reuses the cursor variable from the thread pass; that cursor was already closed in
			// the finally above.
			ArrayList<String> groups = new ArrayList<String>();
			try {
				cursor = db.rawQuery("SELECT * FROM " + IM_GROUP_TABLE_NAME_STRING, null);
				if (cursor.moveToFirst()) {
					do {
						String username = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_GROUP_ID));
						groups.add(username);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			for (String group : groups) {
				try {
					String newTableName = MD5.bytes2hex(MD5.md5(group.getBytes()));
					execSQL(db, "ALTER TABLE " + MESSAGE_TABLE_NAME_STRING + newTableName + " ADD COLUMN " + MESSAGE_SNAP_TIME + " text default '"
							+ 2 + "'");
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage(), e);
				}
			}
		}
		// Version 6 and earlier files get the per-contact settings table; the column list matches
		// onCreate.
		if (oldVersion < 7) {
			//增加单聊设置表
			execSQL(db, "Create TABLE IF NOT EXISTS " + IM_P2P_TABLE_NAME_STRING + " (" + IM_P2P_KEY_ID
					+ " INTEGER primary key autoincrement, " + IM_P2P_ID + " text, " + IM_P2P_PUSH + " text default '1'," + IM_P2P_TONE
					+ " text default '1'," + IM_P2P_TOP + " text default '0'" + ")");
		}
		// These ALTERs have no version guard, so they run on every upgrade and from onCreate. Once
		// a column exists SQLite rejects the statement, execSQL logs the error, and repeating them
		// changes nothing.
		execSQL(db, "alter table " + IM_THREAD_TABLE_NAME_STRING + " add column " + IM_THREAD_TYPE + " text");
		execSQL(db, "alter table " + IM_GROUP_TABLE_NAME_STRING + " add column " + IM_GROUP_THDAPPID + " text");
		execSQL(db, "alter table " + IM_GROUP_TABLE_NAME_STRING + " add column " + IM_GROUP_THDROOMID + " text");
		execSQL(db, "alter table " + IM_GROUP_TABLE_NAME_STRING + " add column " + IM_GROUP_DEPID + " text");
		execSQL(db, "alter table " + IM_GROUP_TABLE_NAME_STRING + " add column " + IM_GROUP_WSPACEURL + " text");
		execSQL(db, "alter table " + IM_GROUP_TABLE_NAME_STRING + " add column " + IM_GROUP_MSPACEURL + " text");

		// Adds the new-message flag, read-id JSON and unread-count columns only to message tables
		// that lack them. The values in the second array are the column types, paired with the
		// first array by index.
		addMessageColumn(
				db,
				new String[] { MESSAGE_NEW_MSG_FLAG, MESSAGE_READ_IDS, MESSAGE_NOREAD_COUNT },
				new String[] { "text default '0'", "text", "text" }
				);

		// Runs on every upgrade with no version guard, so each upgrade marks outgoing messages in
		// saved groups as read.
		onUpgrade15(db);
	}
	
	/**
	 * 给消息表添加字段
	 * @param db
	 * @param fields
	 * @param types
	 */
	private void addMessageColumn(SQLiteDatabase db, String[] fields, String[] types) {
		// Finds, for each requested field, every message table whose stored CREATE text does not
		// mention it, then adds the column with the type at the same index in types. fields and
		// types must therefore have the same length and order. Example: for fields newmsgflag and
		// read_ids, a table whose SQL already contains read_ids gets only newmsgflag. The test is
		// a case-insensitive substring search, so a column whose name contains a field's name also
		// counts as that field.
		Cursor cursor = null;
		HashMap<String, ArrayList<String>> cache = new HashMap<String, ArrayList<String>>();
		try {
			// SQLite LIKE treats the underscore as a one-character wildcard and ignores ASCII
			// case, so this selects every table whose name starts with m or M and has at least two
			// characters.
			cursor = db.rawQuery("select * from sqlite_master WHERE type='table' and tbl_name like 'm_%'", null);
			if (cursor.moveToFirst()) {
				do {
					String tableName = cursor.getString(cursor.getColumnIndex("tbl_name"));
					String sql = cursor.getString(cursor.getColumnIndex("sql"));
					
					for (String field : fields) {
						if (sql.toLowerCase().indexOf(field.toLowerCase()) < 0) {
							ArrayList<String> tableName_list = cache.get(field);
							if (tableName_list == null) {
								tableName_list = new ArrayList<String>();
								cache.put(field, tableName_list);
							}
							tableName_list.add(tableName);
						}
					}
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The ALTERs run only after the scan cursor is closed, and each one goes through execSQL
		// so a failure on one table does not stop the rest.
		for (int i = 0; i < fields.length; i++) {
			String field = fields[i];
			ArrayList<String> tableName_list = cache.get(field);
			if (tableName_list != null) {
				for (String tableName : tableName_list) {
					execSQL(db, "ALTER TABLE " + tableName + " ADD COLUMN " + field + " " + types[i]);
				}
			}
		}
	}
	
	/**
	 * For each message table that belongs to a group saved to contacts, sets every outgoing
	 * message not yet READED to READED. A table is matched by recomputing each group's table name
	 * and comparing it with the sqlite_master entry; the break leaves the group loop after the
	 * first match, so each table is updated at most once. Any exception, such as a null group id,
	 * ends the whole pass and is only logged.
	 */
	private void onUpgrade15(SQLiteDatabase db) {
		try {
			// Uses the connection passed in from onUpgrade; SQLiteOpenHelper rejects
			// getWritableDatabase while it is still inside onCreate or onUpgrade.
			ArrayList<SIXmppGroupInfo> groups = getContactGroup(db);
			if (groups == null || groups.size() == 0) {
				return;
			}
			
			Cursor cursor = db.rawQuery("select * from sqlite_master WHERE type='table' and tbl_name like 'm_%'", null);
			if (cursor.moveToFirst()) {
				do {
					String tableName = cursor.getString(cursor.getColumnIndex("tbl_name"));
					for (SIXmppGroupInfo group : groups) {
						String md5Id = MD5.bytes2hex(MD5.md5(group.getGroupid().getBytes()));
						if (tableName.equals(MESSAGE_TABLE_NAME_STRING + md5Id)) {
							// Statuses and source types are stored as enum ordinals, so reordering
							// SIXmppMessage.SendStatus or SourceType would change the meaning of
							// every stored row.
							String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + md5Id
									+ " SET " + MESSAGE_SEND_STATUS_INT + "="
									+ SIXmppMessage.SendStatus.STATUS_READED.ordinal() + " WHERE "
									+ MESSAGE_SOURCE_TYPE_INT + "=" + SIXmppMessage.SourceType.SEND_MESSAGE.ordinal() + " AND "
									+ MESSAGE_SEND_STATUS_INT + "<>" + SIXmppMessage.SendStatus.STATUS_READED.ordinal();
							db.execSQL(sql);

							break;
						}
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * Runs one statement and logs instead of throwing, so callers can chain schema steps where
	 * some are expected to fail, such as adding a column that already exists.
	 */
	private void execSQL(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 如果消息表未创建，则在插入新消息时创建消息表
	 * @param db
	 * @param newTableName
	 */
	public synchronized void createTableBeforInsert(SQLiteDatabase db, String newTableName) {
		// Creates the message table for a derived name; IF NOT EXISTS makes repeat calls no-ops.
		// Columns added here must match those onUpgrade adds to older tables. Question columns
		// default to '-1' and bizid to '-999', so a message inserted without question data lands
		// in the ordinary thread, which queries select with bizid = '-999'.
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ MESSAGE_TABLE_NAME_STRING
					+ newTableName
					+ " ("
					+ MESSAGE_KEY_ID
                    + " INTEGER primary key autoincrement, "
					+ MESSAGE_PACKET_ID_STRING + " text, "
					+ MESSAGE_FROM_STRING + " text, "
					+ MESSAGE_TO_STRING + " text, "
					+ MESSAGE_CONTENT_TYPE_INT + " int, "
					+ MESSAGE_TIME_LONG + " int, "
					+ MESSAGE_TEXT_CONTENT_STRING + " text, "
					+ MESSAGE_IMAGE_NAME_STRING + " text, "
					+ MESSAGE_VIDEO_NAME_STRING + " text, "
					+ MESSAGE_AUDIO_NAME_STRING + " text, "
					+ MESSAGE_IMAGE_PATH_STRING + " text, "
					+ MESSAGE_THUMBNAIL_PATH_STRING + " text, "
					+ MESSAGE_AUDIO_PATH_STRING + " text, "
					+ MESSAGE_VIDEO_PATH_STRING + " text, "
					+ MESSAGE_IMAGE_ID_STRING + " text, "
					+ MESSAGE_THUMBNAIL_ID_STRING + " text, "
					+ MESSAGE_AUDIO_ID_STRING + " text, "
					+ MESSAGE_VIDEO_ID_STRING + " text, "
					+ MESSAGE_IMAGE_SIZE_LONG + " int, "
					+ MESSAGE_AUDIO_SIZE_LONG + " int, "
					+ MESSAGE_VIDEO_SIZE_LONG + " int, "
					+ MESSAGE_SOURCE_TYPE_INT + " int, "
					+ MESSAGE_SEND_STATUS_INT + " int, "
					+ MESSAGE_DEVICE_INT + " int,"
					+ MESSAGE_SNAP_TIME + " text default '2', "
					+ MESSAGE_NEW_MSG_FLAG + " text default '0',"
					+ MESSAGE_READ_IDS + " text, "
					+ MESSAGE_NOREAD_COUNT + " text, "
					
					+ MESSAGE_SUBTYPE + " text default '-1', "
					+ MESSAGE_BIZID + " text default '-999', "
					+ MESSAGE_QNO + " text default '-1', "
					+ MESSAGE_QCNAME + " text default '-1', "
					+ MESSAGE_STATE + " text default '-1', "
					+ MESSAGE_SID + " text default '-1', "
					+ MESSAGE_SNAME + " text default '-1', "
					+ MESSAGE_STYPE + " text default '-1', "
					+ MESSAGE_OPERATOR + " text default '-1', "
					+ MESSAGE_OPTIME + " text default '-1', "
					+ MESSAGE_CHIEFEXPERT + " text "

					+ ")");
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 插入消息
	 * @param username
	 * @param toName
	 * @param message
	 * @param type
	 */
	public synchronized void insertMessage(String username, String toName, SIXmppMessage message, SIXmppThreadInfo.Type type) {
		// Records a message and keeps its thread row in step: it makes sure the contact's message
		// table exists, then inserts or updates the thread row, and only then inserts the message.
		// Messages that carry question data go to the thread keyed by their bizid; all others go
		// to the ordinary thread keyed by -999. username is the thread id, and toName becomes the
		// nickname, falling back to username.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			
			String bizid = "";
			String state = "";
			String stype = "";
			String sname = "";
			// Java && binds tighter than ||, so this reads: the question map is non-empty, or
			// group_type is "1" and group_question_id is set.
			if (message.getYiwenMap() != null && message.getYiwenMap().size() > 0
					|| !TextUtils.isEmpty(message.group_type) && "1".equals(message.group_type)
					&& !TextUtils.isEmpty(message.group_question_id)) {
				//更新会话
				if (!TextUtils.isEmpty(message.group_question_id)) {
					bizid = message.group_question_id;
					stype = "2";
					state = "20150601";
				} else if ("1001".equals(message.getYiwenMap().get("type"))
						&& ("9".equals(message.getYiwenMap().get("subtype")) || "10".equals(message.getYiwenMap().get("subtype")))) {
					bizid = message.getYiwenMap().get("bizid");
					state = "0";
					stype = message.getYiwenMap().get("stype");
					sname = message.getYiwenMap().get("sname");
				} else {
					bizid = message.getYiwenMap().get("bizid");
					state = message.getYiwenMap().get("state");
					stype = message.getYiwenMap().get("stype");
					sname = message.getYiwenMap().get("sname");
				}

				// Looks for the row with this exact onconid and bizid pair; String.valueOf turns a
				// null bizid into the text "null".
				cursor = db.rawQuery("SELECT * FROM " + IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING + " WHERE "
						+ IM_THREAD_ID_STRING + "=? AND " + IM_THREAD_QUESTION_ID + "=?",
						new String[] { username, String.valueOf(bizid) });
				// A new question thread is created only when a state is known.
				if (cursor.getCount() == 0) {
					ContentValues cv = new ContentValues();
					//onconid
					cv.put(IMDataDBHelper.IM_THREAD_ID_STRING, username);
					cv.put(IMDataDBHelper.IM_THREAD_QUESTION_ID, bizid);
					//没有状态时既不建会话也不存消息
					if (TextUtils.isEmpty(state)) {
						// Returning here skips both the thread insert and the message insert; the
						// finally block still closes the cursor.
						return;
					}
					cv.put(IMDataDBHelper.IM_THREAD_QUESTION_STATE, state);
					if (!TextUtils.isEmpty(toName)) {
						cv.put(IMDataDBHelper.IM_THREAD_NICKNAME_STRING, toName);
					} else {
						cv.put(IMDataDBHelper.IM_THREAD_NICKNAME_STRING, username);
					}

					// stype "1" maps to P2P, any other non-empty value to GROUP, and an empty one
					// to "", which the thread queries later resolve from the group table and the
					// id. Example: the "2" set for a group question gives GROUP's ordinal.
					String threadtype = "";
					if (TextUtils.isEmpty(stype)) {
						threadtype = "";
					} else if ("1".equals(stype)) {
						threadtype = SIXmppThreadInfo.Type.P2P.ordinal() + "";
					} else {
						threadtype = SIXmppThreadInfo.Type.GROUP.ordinal() + "";
					}

					cv.put(IM_THREAD_TYPE, threadtype);

					db.insert(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, null, cv);
				} else {
					// The cursor position is not read afterwards; the update below finds the row
					// again by the same onconid and bizid pair.
					cursor.moveToNext();
					ContentValues cv = new ContentValues();
					if (!TextUtils.isEmpty(toName)) {
						cv.put(IM_THREAD_NICKNAME_STRING, toName);
					} else {
						cv.put(IM_THREAD_NICKNAME_STRING, username);
					}

					//状态
					if (!TextUtils.isEmpty(state)) {
						cv.put(IM_THREAD_QUESTION_STATE, state);
					}

					String threadtype = "";
					if (TextUtils.isEmpty(stype)) {
						threadtype = "";
					} else if ("1".equals(stype)) {
						threadtype = SIXmppThreadInfo.Type.P2P.ordinal() + "";
					} else {
						threadtype = SIXmppThreadInfo.Type.GROUP.ordinal() + "";
					}

					cv.put(IM_THREAD_TYPE, threadtype);

					db.update(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, cv,
							IMDataDBHelper.IM_THREAD_ID_STRING + " = ? and " + IMDataDBHelper.IM_THREAD_QUESTION_ID + " = ?",
							new String[] { username, bizid });
				}
			} else {
				// Ordinary messages use the thread whose bizid is -999; the value is written into
				// the SQL text rather than bound, and it equals DEFAULT_QUESTION_ID.
				cursor = db.rawQuery("SELECT * FROM " + IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING + " WHERE " + IM_THREAD_ID_STRING + "=? and "
						+ IM_THREAD_QUESTION_ID + " ='" + DEFAULT_QUESTION_ID + "'", new String[] { username });
				if (cursor.getCount() == 0) {
					ContentValues cv = new ContentValues();
					cv.put(IMDataDBHelper.IM_THREAD_ID_STRING, username);
					cv.put(IMDataDBHelper.IM_THREAD_QUESTION_ID, DEFAULT_QUESTION_ID);
					if (!TextUtils.isEmpty(toName)) {//非问答
						cv.put(IMDataDBHelper.IM_THREAD_NICKNAME_STRING, toName);
					} else {
						cv.put(IMDataDBHelper.IM_THREAD_NICKNAME_STRING, username);
					}
					// A null type stores "", which the thread queries resolve from the group table
					// and the id.
					if (type == null) {
						cv.put(IM_THREAD_TYPE, "");
					} else {
						cv.put(IM_THREAD_TYPE, type.ordinal() + "");
					}
					db.insert(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, null, cv);
				} else {
					cursor.moveToNext();
					ContentValues cv = new ContentValues();
					if (!TextUtils.isEmpty(toName)) {
						cv.put(IMDataDBHelper.IM_THREAD_NICKNAME_STRING, toName);
					} else {
						cv.put(IMDataDBHelper.IM_THREAD_NICKNAME_STRING, username);
					}

					if (type == null) {
						cv.put(IM_THREAD_TYPE, "");
					} else {
						cv.put(IM_THREAD_TYPE, type.ordinal() + "");
					}
					// The WHERE clause has only onconid, so this rewrites nickname and type on
					// every thread row of the contact, question threads included.
					db.update(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_THREAD_ID_STRING + " = ?",
							new String[] { username });
				}
			}
			// Message row: text, media and id fields that are null are left out, so those columns
			// keep NULL or their defaults.
			ContentValues cv = new ContentValues();
			if (message.getId() != null) {
				cv.put(IMDataDBHelper.MESSAGE_PACKET_ID_STRING, message.getId());
			}
			if (message.getFrom() != null) {
				cv.put(IMDataDBHelper.MESSAGE_FROM_STRING, message.getFrom());
			}
			if (message.getTo() != null) {
				cv.put(IMDataDBHelper.MESSAGE_TO_STRING, message.getTo());
			}
			cv.put(IMDataDBHelper.MESSAGE_CONTENT_TYPE_INT, message.getContentType().ordinal());
			
			// Question messages copy all eleven question fields from the map. A key absent from
			// the map still gets put, as NULL, so the column stores NULL rather than its '-1'
			// default.
			if (message.getContentType().ordinal() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG.ordinal()) {
				cv.put(IMDataDBHelper.MESSAGE_SUBTYPE, message.getYiwenMap().get("subtype"));
				cv.put(IMDataDBHelper.MESSAGE_BIZID, message.getYiwenMap().get("bizid"));
				cv.put(IMDataDBHelper.MESSAGE_QNO, message.getYiwenMap().get("qno"));
				cv.put(IMDataDBHelper.MESSAGE_QCNAME, message.getYiwenMap().get("qcname"));
				cv.put(IMDataDBHelper.MESSAGE_STATE, message.getYiwenMap().get("state"));
				cv.put(IMDataDBHelper.MESSAGE_SID, message.getYiwenMap().get("sid"));
				cv.put(IMDataDBHelper.MESSAGE_SNAME, message.getYiwenMap().get("sname"));
				cv.put(IMDataDBHelper.MESSAGE_STYPE, message.getYiwenMap().get("stype"));
				cv.put(IMDataDBHelper.MESSAGE_OPERATOR, message.getYiwenMap().get("operator"));
				cv.put(IMDataDBHelper.MESSAGE_OPTIME, message.getYiwenMap().get("optime"));
				cv.put(IMDataDBHelper.MESSAGE_CHIEFEXPERT, message.getYiwenMap().get("chiefexpert"));
			} else if (!TextUtils.isEmpty(message.group_type) && "1".equals(message.group_type)
					&& !TextUtils.isEmpty(message.group_question_id)) {
				cv.put(IMDataDBHelper.MESSAGE_BIZID, message.group_question_id);
				cv.put(IMDataDBHelper.MESSAGE_STYPE, stype);
			}
			
			// Ordering in the paging and latest-message queries sorts on this value first and on
			// _id second.
			cv.put(IMDataDBHelper.MESSAGE_TIME_LONG, message.getTime());

			if (message.getTextContent() != null) {
				cv.put(IMDataDBHelper.MESSAGE_TEXT_CONTENT_STRING, message.getTextContent());
			}
			if (message.getImageName() != null) {
				cv.put(IMDataDBHelper.MESSAGE_IMAGE_NAME_STRING, message.getImageName());
			}
			if (message.getAudioName() != null) {
				cv.put(IMDataDBHelper.MESSAGE_AUDIO_NAME_STRING, message.getAudioName());
			}
			if (message.getVideoName() != null) {
				cv.put(IMDataDBHelper.MESSAGE_VIDEO_NAME_STRING, message.getVideoName());
			}
			if (message.getImagePath() != null) {
				cv.put(IMDataDBHelper.MESSAGE_IMAGE_PATH_STRING, message.getImagePath());
			}
			if (message.getThumbnailPath() != null) {
				cv.put(IMDataDBHelper.MESSAGE_THUMBNAIL_PATH_STRING, message.getThumbnailPath());
			}
			if (message.getAudioPath() != null) {
				cv.put(IMDataDBHelper.MESSAGE_AUDIO_PATH_STRING, message.getAudioPath());
			}
			if (message.getVideoPath() != null) {
				cv.put(IMDataDBHelper.MESSAGE_VIDEO_PATH_STRING, message.getVideoPath());
			}
			if (message.getImageFileId() != null) {
				String id;
				if (message.getImageFileId() == null) {
					id = "";
				} else {
					id = message.getImageFileId();
				}
				cv.put(IMDataDBHelper.MESSAGE_IMAGE_ID_STRING, id);
			}
			if (message.getThumbnailFileId() != null) {
				String id;
				if (message.getThumbnailFileId() == null) {
					id = "";
				} else {
					id = message.getThumbnailFileId();
				}
				cv.put(IMDataDBHelper.MESSAGE_THUMBNAIL_ID_STRING, id);
			}
			if (message.getAudioFileId() != null) {
				cv.put(IMDataDBHelper.MESSAGE_AUDIO_ID_STRING, message.getAudioFileId());
			}
			if (message.getVideoFileId() != null) {
				cv.put(IMDataDBHelper.MESSAGE_VIDEO_ID_STRING, message.getVideoFileId());
			}
			cv.put(IMDataDBHelper.MESSAGE_IMAGE_SIZE_LONG, message.getImageFileSize());
			cv.put(IMDataDBHelper.MESSAGE_AUDIO_SIZE_LONG, message.getAudioFileSize());
			cv.put(IMDataDBHelper.MESSAGE_VIDEO_SIZE_LONG, message.getVideoFileSize());
			cv.put(IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT, message.getSourceType().ordinal());
			cv.put(IMDataDBHelper.MESSAGE_SEND_STATUS_INT, message.getStatus().ordinal());
			cv.put(IMDataDBHelper.MESSAGE_DEVICE_INT, message.getDevice().ordinal());
			// A snap time of 0 is stored as "2", matching the column default; any other value, for
			// example 10, is stored as "10".
			cv.put(IMDataDBHelper.MESSAGE_SNAP_TIME, String.valueOf(message.getSnapTime() == 0 ? 2 : message.getSnapTime()));
			cv.put(IMDataDBHelper.MESSAGE_NEW_MSG_FLAG, message.getNewMsgFlag());

			// SQLiteDatabase.insert returns -1 on failure rather than throwing, so a failed insert
			// is neither logged nor reported to the caller.
			db.insert(IMDataDBHelper.MESSAGE_TABLE_NAME_STRING + newTableName, null, cv);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * 更新联系人
	 * @param jid 唯一标识
	 * @param alias 呢称
	 * @param type SIXmppThreadInfo.Type
	 */

	public synchronized void updateThread(String jid, String alias, SIXmppThreadInfo.Type type) {
		// Passes the unset state and the ordinary bizid, so only nickname and type change, and
		// only on the ordinary thread.
		updateThread(jid, alias, type, DEFAULT_QUESTION_STATE, DEFAULT_QUESTION_ID);
	}

	/**
	 * Updates the nickname, type and, unless it is -1, the state of the one thread row matched by
	 * id and question id; nothing is created when no row matches. A null question_state throws at
	 * equals and the change is only logged; a null alias stores a NULL nickname.
	 */
	public synchronized void updateThread(String jid, String alias, SIXmppThreadInfo.Type type, String question_state, String questionId) {
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(IMDataDBHelper.IM_THREAD_NICKNAME_STRING, alias);
			if (!question_state.equals(DEFAULT_QUESTION_STATE))
				cv.put(IMDataDBHelper.IM_THREAD_QUESTION_STATE, question_state);
			if (type == null) {
				cv.put(IM_THREAD_TYPE, "");
			} else {
				cv.put(IM_THREAD_TYPE, type.ordinal() + "");
			}
			db.update(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, cv,
					IMDataDBHelper.IM_THREAD_ID_STRING + " = ? and " + IMDataDBHelper.IM_THREAD_QUESTION_ID + " = ?", new String[] {
							jid, questionId });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 更新消息
	 * @param username
	 * @param message
	 */
	public synchronized void updateMessage(String username, SIXmppMessage message) {
		// Matches only rows whose bizid is -999, so question messages need the three-argument
		// overload with their bizid.
		updateMessage(username, message, DEFAULT_QUESTION_ID);
	}

	/**
	 * Rewrites an existing message, found by packet id and bizid, from the message object with the
	 * same field rules as insertMessage. It does not write the group-question fields or the
	 * new-message flag, so those keep their stored values.
	 */
	public synchronized void updateMessage(String username, SIXmppMessage message, String questionId) {
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			if (message.getId() != null) {
				cv.put(IMDataDBHelper.MESSAGE_PACKET_ID_STRING, message.getId());
			}
			if (message.getFrom() != null) {
				cv.put(IMDataDBHelper.MESSAGE_FROM_STRING, message.getFrom());
			}
			if (message.getTo() != null) {
				cv.put(IMDataDBHelper.MESSAGE_TO_STRING, message.getTo());
			}
			cv.put(IMDataDBHelper.MESSAGE_CONTENT_TYPE_INT, message.getContentType().ordinal());
			
			if (message.getContentType().ordinal() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG.ordinal()) {
				cv.put(IMDataDBHelper.MESSAGE_SUBTYPE, message.getYiwenMap().get("subtype"));
				cv.put(IMDataDBHelper.MESSAGE_BIZID, message.getYiwenMap().get("bizid"));
				cv.put(IMDataDBHelper.MESSAGE_QNO, message.getYiwenMap().get("qno"));
				cv.put(IMDataDBHelper.MESSAGE_QCNAME, message.getYiwenMap().get("qcname"));
				cv.put(IMDataDBHelper.MESSAGE_STATE, message.getYiwenMap().get("state"));
				cv.put(IMDataDBHelper.MESSAGE_SID, message.getYiwenMap().get("sid"));
				cv.put(IMDataDBHelper.MESSAGE_SNAME, message.getYiwenMap().get("sname"));
				cv.put(IMDataDBHelper.MESSAGE_STYPE, message.getYiwenMap().get("stype"));
				cv.put(IMDataDBHelper.MESSAGE_OPERATOR, message.getYiwenMap().get("operator"));
				cv.put(IMDataDBHelper.MESSAGE_OPTIME, message.getYiwenMap().get("optime"));
				cv.put(IMDataDBHelper.MESSAGE_CHIEFEXPERT, message.getYiwenMap().get("chiefexpert"));
			}
			cv.put(IMDataDBHelper.MESSAGE_TIME_LONG, message.getTime());

			if (message.getTextContent() != null) {
				cv.put(IMDataDBHelper.MESSAGE_TEXT_CONTENT_STRING, message.getTextContent());
			}
			if (message.getImageName() != null) {
				cv.put(IMDataDBHelper.MESSAGE_IMAGE_NAME_STRING, message.getImageName());
			}
			if (message.getAudioName() != null) {
				cv.put(IMDataDBHelper.MESSAGE_AUDIO_NAME_STRING, message.getAudioName());
			}
			if (message.getVideoName() != null) {
				cv.put(IMDataDBHelper.MESSAGE_VIDEO_NAME_STRING, message.getVideoName());
			}
			if (message.getImagePath() != null) {
				cv.put(IMDataDBHelper.MESSAGE_IMAGE_PATH_STRING, message.getImagePath());
			}
			if (message.getThumbnailPath() != null) {
				cv.put(IMDataDBHelper.MESSAGE_THUMBNAIL_PATH_STRING, message.getThumbnailPath());
			}
			if (message.getAudioPath() != null) {
				cv.put(IMDataDBHelper.MESSAGE_AUDIO_PATH_STRING, message.getAudioPath());
			}
			if (message.getVideoPath() != null) {
				cv.put(IMDataDBHelper.MESSAGE_VIDEO_PATH_STRING, message.getVideoPath());
			}
			if (message.getImageFileId() != null) {
				String id;
				if (message.getImageFileId() == null) {
					id = "";
				} else {
					id = message.getImageFileId();
				}
				cv.put(IMDataDBHelper.MESSAGE_IMAGE_ID_STRING, id);
			}
			if (message.getThumbnailFileId() != null) {
				String id;
				if (message.getThumbnailFileId() == null) {
					id = "";
				} else {
					id = message.getThumbnailFileId();
				}
				cv.put(IMDataDBHelper.MESSAGE_THUMBNAIL_ID_STRING, id);
			}
			if (message.getAudioFileId() != null) {
				cv.put(IMDataDBHelper.MESSAGE_AUDIO_ID_STRING, message.getAudioFileId());
			}
			if (message.getVideoFileId() != null) {
				cv.put(IMDataDBHelper.MESSAGE_VIDEO_ID_STRING, message.getVideoFileId());
			}
			cv.put(IMDataDBHelper.MESSAGE_IMAGE_SIZE_LONG, message.getImageFileSize());
			cv.put(IMDataDBHelper.MESSAGE_AUDIO_SIZE_LONG, message.getAudioFileSize());
			cv.put(IMDataDBHelper.MESSAGE_VIDEO_SIZE_LONG, message.getVideoFileSize());
			cv.put(IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT, message.getSourceType().ordinal());
			cv.put(IMDataDBHelper.MESSAGE_SEND_STATUS_INT, message.getStatus().ordinal());
			cv.put(IMDataDBHelper.MESSAGE_DEVICE_INT, message.getDevice().ordinal());
			cv.put(IMDataDBHelper.MESSAGE_SNAP_TIME, String.valueOf(message.getSnapTime() == 0 ? 2 : message.getSnapTime()));

			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			db.update(IMDataDBHelper.MESSAGE_TABLE_NAME_STRING + newTableName, cv, IMDataDBHelper.MESSAGE_PACKET_ID_STRING + " = ? and "
					+ IMDataDBHelper.MESSAGE_BIZID + " = ?", new String[] { message.getId(), questionId });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 更新消息发送状态
	 * @param username
	 * @param packetid
	 * @param status
	 */
	public synchronized void updateMessageStatus(String username, String packetid, SIXmppMessage.SendStatus status) {
		// Sets any status unconditionally, unlike the three guarded methods below, so it can move
		// a message back to an earlier state.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + newTableName + " SET " + MESSAGE_SEND_STATUS_INT + "=" + status.ordinal()
					+ " WHERE " + MESSAGE_PACKET_ID_STRING + "=?";
			db.execSQL(sql, new Object[] { packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * Moves a packet to SENT unless it is already ARRIVED or READED, so a late send
	 * acknowledgement never moves a message backward.
	 */
	public synchronized void updateMessageStatusSended(String username, String packetid) {
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + newTableName + " SET " + MESSAGE_SEND_STATUS_INT + "="
					+ SIXmppMessage.SendStatus.STATUS_SENT.ordinal() + " WHERE " + MESSAGE_PACKET_ID_STRING + "=? AND " + MESSAGE_SEND_STATUS_INT
					+ "<>" + SIXmppMessage.SendStatus.STATUS_ARRIVED.ordinal() + " AND " + MESSAGE_SEND_STATUS_INT + "<>"
					+ SIXmppMessage.SendStatus.STATUS_READED.ordinal();
			db.execSQL(sql, new Object[] { packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * Moves to ARRIVED unless already READED; a SENT or DRAFT row moves forward, a read one is
	 * left alone.
	 */
	public synchronized void updateMessageStatusArrived(String username, String packetid) {
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + newTableName + " SET " + MESSAGE_SEND_STATUS_INT + "="
					+ SIXmppMessage.SendStatus.STATUS_ARRIVED.ordinal() + " WHERE " + MESSAGE_PACKET_ID_STRING + "=? AND " + MESSAGE_SEND_STATUS_INT
					+ "<>" + SIXmppMessage.SendStatus.STATUS_READED.ordinal();
			db.execSQL(sql, new Object[] { packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * The guard only skips rows already READED, so the statement changes nothing when the packet
	 * is already marked.
	 */
	public synchronized void updateMessageStatusReaded(String username, String packetid) {
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + newTableName + " SET " + MESSAGE_SEND_STATUS_INT + "="
					+ SIXmppMessage.SendStatus.STATUS_READED.ordinal() + " WHERE " + MESSAGE_PACKET_ID_STRING + "=? AND " + MESSAGE_SEND_STATUS_INT
					+ "<>" + SIXmppMessage.SendStatus.STATUS_READED.ordinal();
			db.execSQL(sql, new Object[] { packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 更新消息内容发送时间
	 */
	public synchronized void updateMessageSendTime(String username, String packetid, long timestamp) {
		// Changing the time changes where the message sorts, since the paging and latest-message
		// queries order by time and then _id.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			ContentValues cv = new ContentValues();
			cv.put(MESSAGE_TIME_LONG, timestamp);
			db.update(MESSAGE_TABLE_NAME_STRING + newTableName, cv, MESSAGE_PACKET_ID_STRING + "=?", new String[] { packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 更新消息缩略图路径
	 * @param username
	 * @param packetid
	 * @param path
	 */
	public synchronized void updateMessageThumbnailPath(String username, String packetid, String path) {
		// Binds path and packet id as parameters; every row with that packet id gets the new
		// thumbnail path, and a missing table throws and is only logged.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + newTableName + " SET " + MESSAGE_THUMBNAIL_PATH_STRING + "=? WHERE "
					+ MESSAGE_PACKET_ID_STRING + "=?";
			db.execSQL(sql, new Object[] { path, packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 更新消息图片路径
	 * @param username
	 * @param packetid
	 * @param path
	 */
	public synchronized void updateMessageImagePath(String username, String packetid, String path) {
		// Same shape as the thumbnail update: the image path is bound and written to every row
		// with that packet id.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + newTableName + " SET " + MESSAGE_IMAGE_PATH_STRING + "=? WHERE "
					+ MESSAGE_PACKET_ID_STRING + "=?";
			db.execSQL(sql, new Object[] { path, packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 更新消息语音路径
	 * @param username
	 * @param packetid
	 * @param path
	 */
	public synchronized void updateMessageAudioPath(String username, String packetid, String path) {
		// Same shape again for the audio path column.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + newTableName + " SET " + MESSAGE_AUDIO_PATH_STRING + "=? WHERE "
					+ MESSAGE_PACKET_ID_STRING + "=?";
			db.execSQL(sql, new Object[] { path, packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 改变消息阅后即焚状态
	 * @param username
	 * @param packetid
	 * @param time
	 */
	public synchronized void updateMessageSnaptime(String username, String packetid, String time) {
		// Stores the given text as it is; unlike insertMessage there is no mapping of 0 to 2 here.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "UPDATE " + MESSAGE_TABLE_NAME_STRING + newTableName + " SET " + MESSAGE_SNAP_TIME + "=? WHERE "
					+ MESSAGE_PACKET_ID_STRING + "=?";
			db.execSQL(sql, new Object[] { time, packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * The read-ids JSON is stored verbatim in read_ids
	 * even when it is empty or null.
	 */
	public synchronized void updateMessageReadids(final String username, String packetid, String readIds) {
		// read_ids is written even if the JSON has no list. Example: {"noreadlist":["a","b"]} also
		// stores "2" as noread_count, and {"noreadlist":[]} stores "0" and sets READED. Text that
		// is not valid JSON throws in the JSONObject constructor, so nothing is written at all,
		// not even read_ids. A missing or null noreadlist leaves the count and status as they
		// were.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			ContentValues cv = new ContentValues();
			cv.put(MESSAGE_READ_IDS, readIds);
			if (!TextUtils.isEmpty(readIds)) {
				JSONObject jsonObject = new JSONObject(readIds);
				if (jsonObject.has("noreadlist") && !jsonObject.isNull("noreadlist")) {
					cv.put(MESSAGE_NOREAD_COUNT, jsonObject.getJSONArray("noreadlist").length() + "");
					if (jsonObject.getJSONArray("noreadlist").length() == 0) {
						cv.put(MESSAGE_SEND_STATUS_INT, SIXmppMessage.SendStatus.STATUS_READED.ordinal());
					}
				}
			}

			db.update(MESSAGE_TABLE_NAME_STRING + newTableName, cv, MESSAGE_PACKET_ID_STRING + "=?", new String[] { packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 查询对话消息
	 * @param username
	 * @param packetid
	 * @param from
	 */
	public synchronized SIXmppMessage queryMessageOfThreadById(String username, String packetid, String from) {
		// Creates the table first, so a contact with no table yet yields null rather than an
		// error. Every exception is dropped without logging and also gives null. When several rows
		// share the packet id, the first one returned wins.
		Cursor cursor = null;
		SIXmppMessage message = null;
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + MESSAGE_PACKET_ID_STRING + "=?",
					new String[] { String.valueOf(packetid) });
			if (cursor != null && cursor.moveToFirst()) {
				message = cursor2Message(username, cursor, from);
			}
		} catch (SQLiteException e) {
		} catch (Exception e) {
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return message;
	}

	/**
     * 获取最后一条消息
     * 
     * @param username
     * @param from
     */
    public synchronized SIXmppMessage getLatestMsgById(String username, String from) {
		return getLatestMsgById(username, from, DEFAULT_QUESTION_ID);
	}

	/**
	 * Picks the newest message of one bizid: time descending, then _id descending, so on equal
	 * times the row inserted last wins. Returns null when the table is empty or missing.
	 */
	public synchronized SIXmppMessage getLatestMsgById(String username, String from, String bizid) {
		SIXmppMessage message = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + IMDataDBHelper.MESSAGE_BIZID
					+ " = ? order by " + IMDataDBHelper.MESSAGE_TIME_LONG + " desc, " + IMDataDBHelper.MESSAGE_KEY_ID + " desc limit 1",
					new String[] { String.valueOf(bizid) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					message = cursor2Message(username, cursor, from);
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return message;
	}

	/**
     * 获取第一条消息
     * 
     * @param username
     * @param from
     * @param bizid
     */
    public synchronized SIXmppMessage getFirstMsgById(String username, String from, String bizid) {
		// Orders by _id, so first means first inserted, not earliest time, within the given bizid.
		SIXmppMessage message = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + IMDataDBHelper.MESSAGE_BIZID
					+ " = ? order by " + IMDataDBHelper.MESSAGE_KEY_ID + " asc limit 1", new String[] { String.valueOf(bizid) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					message = cursor2Message(username, cursor, from);
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return message;
	}

	/**
     * 获取第一条消息
     * 
     * @param username
     * @param from
     */
    public synchronized SIXmppMessage getFirstMsgById(String username, String from) {
		// Same as the bizid overload but across every thread of the contact, question threads
		// included.
		SIXmppMessage message = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " order by " + IMDataDBHelper.MESSAGE_KEY_ID
					+ " asc limit 1", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					message = cursor2Message(username, cursor, from);
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return message;
	}

	/**
     * 查询对话所有消息的总数
     * 
     * @param username
     */
    public synchronized int queryAllMsgCount(String username) {
		// Counts every row of the contact's table with SELECT * and getCount, which steps through
		// all rows; returns 0 on any error.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName, null);
			int count = 0;
			if (cursor != null) {
				count = cursor.getCount();
			}
			return count;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return 0;
	}

	/**
	 * 普通消息条数
	 * @param username
	 */
	public synchronized int queryNormalMsgCount(String username) {
		// Counts only ordinary messages, those whose bizid is -999.
		return queryQuestionMsgCount(username, DEFAULT_QUESTION_ID);
	}

	/**
	 * 某问题的消息条数
	 * @param username
	 * @param bizid
	 */
	public synchronized int queryQuestionMsgCount(String username, String bizid) {
		// Counts only rows whose bizid equals the one given; 0 when none match or on error.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + MESSAGE_BIZID + " = ?",
					new String[] { String.valueOf(bizid) });
			int count = 0;
			if (cursor != null) {
				count = cursor.getCount();
			}
			return count;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return 0;
	}

	/**
	 * 分页查询
	 * @param username
	 * @param from
	 * @param count
	 */
	public synchronized ArrayList<SIXmppMessage> queryMsgByPage(String username, String from, int count) {
		return queryMsgByPage(username, from, count, DEFAULT_QUESTION_ID);
	}

	/**
	 * No ORDER BY, so which count rows come back, and in what order, is left to SQLite. count is
	 * pasted into the SQL text, and SQLite reads a negative LIMIT as no limit. Returns null on
	 * error.
	 */
	public synchronized ArrayList<SIXmppMessage> queryMsgByPage(String username, String from, int count, String bizid) {
		Cursor cursor = null;
		try {
			ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + MESSAGE_BIZID + " = ? LIMIT " + count,
					new String[] { String.valueOf(bizid) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						SIXmppMessage message = cursor2Message(username, cursor, from);
						messages.add(message);
					} while (cursor.moveToNext());
				}
			}
			return messages;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 分页查询
	 * @param username
	 * @param from
	 * @param page
	 * @param limit
	 * @param orderByAsc
	 */
	public synchronized ArrayList<SIXmppMessage> queryMsgByLimit(String username, String from, int page, int limit, String orderByAsc) {
		return queryMsgByLimit(username, from, page, limit, orderByAsc, DEFAULT_QUESTION_ID);
	}

	/**
	 * page is a row offset, not a page number: page 20 with limit 10 returns rows 21 to 30 in the
	 * chosen order. orderByAsc is pasted into the SQL and must be asc, desc or empty, which sorts
	 * ascending. Equal times are then ordered by _id in the same direction. Returns an empty list,
	 * not null, on error.
	 */
	public synchronized ArrayList<SIXmppMessage> queryMsgByLimit(String username, String from, int page, int limit, String orderByAsc, String bizid) {
		Cursor cursor = null;
		ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			//查询历史消息的sql 
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM ");
			sql.append(MESSAGE_TABLE_NAME_STRING + newTableName);
			sql.append(" where " + MESSAGE_BIZID + " = ?");
			sql.append(" ORDER BY ");
			sql.append(MESSAGE_TIME_LONG + " " + orderByAsc + "," + MESSAGE_KEY_ID + " " + orderByAsc);
			sql.append("  LIMIT ").append(page).append(",").append(limit);
			cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(bizid) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						SIXmppMessage message = cursor2Message(username, cursor, from);
						messages.add(message);
					} while (cursor.moveToNext());
				}
			}
			return messages;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return messages;
	}

	/**
	 * 分页查询
	 * @param username
	 * @param from
	 * @param page
	 * @param limit
	 * @param orderByAsc
	 */
	public synchronized ArrayList<SIXmppMessage> queryAllMsgByLimit(String username, String from, int page, int limit, String orderByAsc) {
		// Same paging as queryMsgByLimit but with no bizid filter, so ordinary and question
		// messages of the contact are mixed in one sequence.
		Cursor cursor = null;
		ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			//查询历史消息的sql 
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM ");
			sql.append(MESSAGE_TABLE_NAME_STRING + newTableName);
			sql.append(" ORDER BY ");
			sql.append(MESSAGE_TIME_LONG + " " + orderByAsc + "," + MESSAGE_KEY_ID + " " + orderByAsc);
			sql.append("  LIMIT ").append(page).append(",").append(limit);
			cursor = db.rawQuery(sql.toString(), null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						SIXmppMessage message = cursor2Message(username, cursor, from);
						messages.add(message);
					} while (cursor.moveToNext());
				}
			}
			return messages;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return messages;
	}

	/**
	 * 查询某问题最新的若干条消息
	 * @param username
	 * @param bizid
	 * @param from
	 * @param limit
	 */
	public synchronized ArrayList<SIXmppMessage> queryAllNewMsgByQuestionId(String username, String bizid, String from, int limit) {
		// The inner query sorts one bizid's messages by _id descending and the outer LIMIT 0,limit
		// takes the first limit rows of that result. For example, ids 1 to 5 with limit 2 yield
		// ids 5 and 4.
		Cursor cursor = null;
		ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM (");
			sql.append("SELECT * FROM ");
			sql.append(MESSAGE_TABLE_NAME_STRING + newTableName);
			sql.append(" WHERE ");
			sql.append(MESSAGE_BIZID + " = ?");
			sql.append(" order by " + MESSAGE_KEY_ID + " desc");
			sql.append(") limit 0,").append(limit);

			cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(bizid) });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						SIXmppMessage message = cursor2Message(username, cursor, from);
						messages.add(message);
					} while (cursor.moveToNext());
				}
			}
			return messages;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return messages;
	}

	/**
	 * 获得对话消息
	 * @param username
	 * @param count
	 * @param from
	 */
	public synchronized ArrayList<SIXmppMessage> queryAllMessageOfThread(String username, int count, String from) {
		return queryAllMessageOfThread(username, count, from, DEFAULT_QUESTION_ID);
	}

	/**
	 * Walks from the last row, the latest time, backward, inserting each row at index 0 and
	 * stopping after count rows. The result is the newest count messages in ascending time order:
	 * times 1 to 5 with count 2 give [4, 5]. A count of 0 gives an empty list; null on error.
	 */
	public synchronized ArrayList<SIXmppMessage> queryAllMessageOfThread(String username, int count, String from, String bizid) {
		Cursor cursor = null;
		try {
			ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + MESSAGE_BIZID + " = ? order by "
					+ MESSAGE_TIME_LONG, new String[] { String.valueOf(bizid) });
			if (cursor != null) {
				if (cursor.moveToLast()) {
					int i = 0;
					do {
						if (i >= count) break;
						SIXmppMessage message = cursor2Message(username, cursor, from);
						messages.add(0, message);
						i++;
					} while (cursor.moveToPrevious());
				}
			}
			return messages;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 获取对话中所有的图片消息
	 * @param username
	 * @param from
	 */
	public synchronized ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String username, String from) {
		return queryAllImageMsgOfThread(username, from, DEFAULT_QUESTION_ID);
	}

	/**
	 * 获取对话中所有的图片消息
	 * @param username
	 * @param from
	 * @param bizid
	 */
	public synchronized ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String username, String from, String bizid) {
		// No count limit; walking backward and inserting at 0 keeps ascending time order. For a
		// question bizid the filter looks for question messages with subtype '3' rather than the
		// image content type.
		Cursor cursor = null;
		try {
			ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));

			if (DEFAULT_QUESTION_ID.equals(bizid)) {//非问答消息
				cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + MESSAGE_CONTENT_TYPE_INT + " = "
						+ SIXmppMessage.ContentType.TYPE_IMAGE.ordinal() + " and " + MESSAGE_BIZID + " = ? order by " + MESSAGE_TIME_LONG,
						new String[] { String.valueOf(bizid) });
			} else {
				cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + MESSAGE_CONTENT_TYPE_INT + " = "
						+ SIXmppMessage.ContentType.TYPE_YINWEN_MSG.ordinal() + " and " + MESSAGE_SUBTYPE + " = '3' and " + MESSAGE_BIZID
						+ " = ? order by " + MESSAGE_TIME_LONG, new String[] { String.valueOf(bizid) });
			}

			if (cursor != null) {
				if (cursor.moveToLast()) {
					do {
						SIXmppMessage message = cursor2Message(username, cursor, from);
						messages.add(0, message);
					} while (cursor.moveToPrevious());
				}
			}
			return messages;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 获取所有对话
	 */
	public synchronized ArrayList<SIXmppThreadInfo> queryAllThreads() {
		// Builds one SIXmppThreadInfo per thread row, including every question thread of a
		// contact. A stored ordinal for GROUP, BATCH or P2P decides the type; otherwise a
		// group-table match makes it GROUP, a comma in the id makes it BATCH, and anything else is
		// P2P. Example: stored "" with id "a,b" and no group row gives BATCH. group_isGroup
		// re-enters this object's lock, which Java allows, and reuses the same connection. Returns
		// null on error.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING, null);
			ArrayList<SIXmppThreadInfo> threadinfos = new ArrayList<SIXmppThreadInfo>();
			if (cursor.moveToFirst()) {
				do {
					SIXmppThreadInfo threadinfo = new SIXmppThreadInfo();
					String username = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_ID_STRING));
					String nickname = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_NICKNAME_STRING));
					String question_id = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_ID));
					String question_state = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_STATE));
					String threadType = null;
					// If the column is absent in an older file, the read throws and threadType
					// stays null, which falls through to the inference below.
					try {
						threadType = cursor.getString(cursor.getColumnIndex(IM_THREAD_TYPE));
					} catch (Exception e) {}
					threadinfo.setUsername(username);
					threadinfo.setNickname(nickname);
					threadinfo.setQuestionId(question_id);
					threadinfo.setState(question_state);

					if ((SIXmppThreadInfo.Type.GROUP.ordinal() + "").equals(threadType)) {
						threadinfo.setType(SIXmppThreadInfo.Type.GROUP);
					} else if ((SIXmppThreadInfo.Type.BATCH.ordinal() + "").equals(threadType)) {
						threadinfo.setType(SIXmppThreadInfo.Type.BATCH);
					} else {
						if ((SIXmppThreadInfo.Type.P2P.ordinal() + "").equals(threadType)) {
							threadinfo.setType(SIXmppThreadInfo.Type.P2P);
						} else {
							if (group_isGroup(threadinfo.getUsername())) {
								threadinfo.setType(SIXmppThreadInfo.Type.GROUP);
							} else {
								if (threadinfo.getUsername().indexOf(",") >= 0) {
									threadinfo.setType(SIXmppThreadInfo.Type.BATCH);
								} else {
									threadinfo.setType(SIXmppThreadInfo.Type.P2P);
								}
							}
						}
					}

					threadinfos.add(threadinfo);
				} while (cursor.moveToNext());
			}
			return threadinfos;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 获取所有有问题id的对话
	 */
	public synchronized ArrayList<SIXmppThreadInfo> queryAllQuestionThreads() {
		// Same mapping as queryAllThreads, limited to rows whose bizid is not -999.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING + " where " + IM_THREAD_QUESTION_ID + " <> '" + DEFAULT_QUESTION_ID
					+ "'", null);
			ArrayList<SIXmppThreadInfo> threadinfos = new ArrayList<SIXmppThreadInfo>();
			if (cursor.moveToFirst()) {
				do {
					SIXmppThreadInfo threadinfo = new SIXmppThreadInfo();
					String username = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_ID_STRING));
					String nickname = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_NICKNAME_STRING));
					String question_id = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_ID));
					String question_state = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_STATE));
					String threadType = null;
					try {
						threadType = cursor.getString(cursor.getColumnIndex(IM_THREAD_TYPE));
					} catch (Exception e) {}
					threadinfo.setUsername(username);
					threadinfo.setNickname(nickname);
					threadinfo.setQuestionId(question_id);
					threadinfo.setState(question_state);

					if ((SIXmppThreadInfo.Type.GROUP.ordinal() + "").equals(threadType)) {
						threadinfo.setType(SIXmppThreadInfo.Type.GROUP);
					} else if ((SIXmppThreadInfo.Type.BATCH.ordinal() + "").equals(threadType)) {
						threadinfo.setType(SIXmppThreadInfo.Type.BATCH);
					} else {
						if ((SIXmppThreadInfo.Type.P2P.ordinal() + "").equals(threadType)) {
							threadinfo.setType(SIXmppThreadInfo.Type.P2P);
						} else {
							if (group_isGroup(threadinfo.getUsername())) {
								threadinfo.setType(SIXmppThreadInfo.Type.GROUP);
							} else {
								if (threadinfo.getUsername().indexOf(",") >= 0) {
									threadinfo.setType(SIXmppThreadInfo.Type.BATCH);
								} else {
									threadinfo.setType(SIXmppThreadInfo.Type.P2P);
								}
							}
						}
					}

					threadinfos.add(threadinfo);
				} while (cursor.moveToNext());
			}
			return threadinfos;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 统计问答对话中开放和关闭的数量，依次为开放数、关闭数
	 */
	public synchronized ArrayList<Integer> queryAllQuestionThreadsState() {
		// Returns a list of two counts, open first and closed second: states "3", "1" and "5" give
		// [1, 2]. With no question threads the list is empty rather than [0, 0]. A row with a null
		// state throws at equals, and the method then returns null.
		Cursor cursor = null;
		int openCount = 0;
		int closeCount = 0;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING + " where " + IM_THREAD_QUESTION_ID + " <> '"
					+ IMDataDBHelper.DEFAULT_QUESTION_ID + "'", null);
			ArrayList<Integer> count = new ArrayList<Integer>();
			if (cursor.moveToFirst()) {
				do {
					String question_state = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_STATE));
					if (question_state.equals(IMDataDBHelper.CLOSE) || question_state.equals(IMDataDBHelper.CANCEL) || question_state.equals(IMDataDBHelper.QUIT)) {//关闭
						closeCount++;
					} else {
						openCount++;
					}
				} while (cursor.moveToNext());
				count.add(openCount);
				count.add(closeCount);
				return count;
			}
			return count;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 查询会话是否存在
	 * @param username
	 * @param bizid
	 */
	public synchronized boolean queryThreadIsExist(String username, String bizid) {
		// True when a row with this exact bizid and onconid exists; false when none exists or on
		// error.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery(
					"SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING + " where " + IM_THREAD_QUESTION_ID + " = ? and " + IM_THREAD_ID_STRING
							+ " = ?", new String[] { String.valueOf(bizid), String.valueOf(username) });
			if (cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return false;
	}

	/**
	 * 查询会话状态是否可以会话
	 * @param username
	 * @param bizid
	 */
	public synchronized boolean queryThreadStateCanChat(String username, String bizid) {
		// False when no row matches or the state is "3", "4" or "5"; any other state, including
		// the unset -1, counts as open.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery(
					"SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING + " where " + IM_THREAD_QUESTION_ID + " = ? and " + IM_THREAD_ID_STRING
							+ " = ?", new String[] { String.valueOf(bizid), String.valueOf(username) });
			if (cursor.moveToFirst()) {
				String state = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_STATE));
				if (state.equals(IMDataDBHelper.CLOSE) || state.equals(IMDataDBHelper.CANCEL) || state.equals(IMDataDBHelper.QUIT)) {//关闭
					return false;
				}
				return true;
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return false;
	}

	/**
	 * 获取会话状态
	 * @param username
	 * @param bizid
	 */
	public synchronized String queryThreadState(String username, String bizid) {
		// Returns the stored state text, "" when no row matches or on error, and null if the
		// column itself holds NULL.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery(
					"SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING + " where " + IM_THREAD_QUESTION_ID + " = ? and " + IM_THREAD_ID_STRING
							+ " = ?", new String[] { String.valueOf(bizid), String.valueOf(username) });
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_STATE));
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return "";
	}

	/**
	 * 获取指定问题状态的对话
	 * @param question_state
	 */
	public synchronized ArrayList<SIXmppThreadInfo> queryAllThreadsByState(String question_state) {
		// Compares the state as text, so the argument must match the stored value exactly, for
		// example "3" rather than 3.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_THREAD_TABLE_NAME_STRING + " where " + IMDataDBHelper.IM_THREAD_QUESTION_STATE + " = ?",
					new String[] { String.valueOf(question_state) });
			ArrayList<SIXmppThreadInfo> threadinfos = new ArrayList<SIXmppThreadInfo>();
			if (cursor.moveToFirst()) {
				do {
					SIXmppThreadInfo threadinfo = new SIXmppThreadInfo();
					String username = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_ID_STRING));
					String nickname = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_NICKNAME_STRING));
					String question_id = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_ID));
					String question_state2 = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_THREAD_QUESTION_STATE));
					String threadType = null;
					try {
						threadType = cursor.getString(cursor.getColumnIndex(IM_THREAD_TYPE));
					} catch (Exception e) {}
					threadinfo.setUsername(username);
					threadinfo.setNickname(nickname);
					threadinfo.setQuestionId(question_id);
					threadinfo.setState(question_state2);

					if ((SIXmppThreadInfo.Type.GROUP.ordinal() + "").equals(threadType)) {
						threadinfo.setType(SIXmppThreadInfo.Type.GROUP);
					} else if ((SIXmppThreadInfo.Type.BATCH.ordinal() + "").equals(threadType)) {
						threadinfo.setType(SIXmppThreadInfo.Type.BATCH);
					} else {
						if ((SIXmppThreadInfo.Type.P2P.ordinal() + "").equals(threadType)) {
							threadinfo.setType(SIXmppThreadInfo.Type.P2P);
						} else {
							if (group_isGroup(threadinfo.getUsername())) {
								threadinfo.setType(SIXmppThreadInfo.Type.GROUP);
							} else {
								if (threadinfo.getUsername().indexOf(",") >= 0) {
									threadinfo.setType(SIXmppThreadInfo.Type.BATCH);
								} else {
									threadinfo.setType(SIXmppThreadInfo.Type.P2P);
								}
							}
						}
					}

					threadinfos.add(threadinfo);
				} while (cursor.moveToNext());
			}
			return threadinfos;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 获取全部对话的消息总数
	 */
	public synchronized int queryAllThreadsMessageCount() {
		// Adds up count(*) over every table whose lowercased name starts with m_; the name is also
		// lowercased in the count query, which SQLite accepts because table names are
		// case-insensitive. Returns the total reached so far on error.
		Cursor cursor = null;
		int count = 0;
		try {
			db = getWritableDatabase();
			String sql2 = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name;";
			cursor = db.rawQuery(sql2, null);
			if (cursor.moveToFirst()) {
				do {
					String tableName = cursor.getString(cursor.getColumnIndex("name"));
					if (tableName.toLowerCase().startsWith(MESSAGE_TABLE_NAME_STRING)) {//以消息表名称开头
						String countSql = "SELECT count(*) from " + tableName.toLowerCase();
						Cursor countCursor = db.rawQuery(countSql, null);
						if (countCursor != null) {
							if (countCursor.moveToFirst()) {
								count += countCursor.getInt(0);
							}
							countCursor.close();
						}
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return count;
	}

	/**
	 * 删除一条消息
	 * @param username
	 * @param packetid
	 */
	public synchronized void deleteMessage(String username, String packetid) {
		// Deletes every row with this packet id from the contact's table, in all bizids; a missing
		// table throws and is only logged.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "DELETE FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " WHERE " + MESSAGE_PACKET_ID_STRING + "=?";
			db.execSQL(sql, new Object[] { packetid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 删除对话消息
	 * @param username
	 */
	public synchronized void deleteMessage(final String username) {
		// Empties the table but keeps both the table and the thread rows, so the conversations
		// stay listed with no messages.
		try {
			db = getWritableDatabase();
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			String sql = "DELETE FROM " + MESSAGE_TABLE_NAME_STRING + newTableName;
			db.execSQL(sql);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 删除对话
	 * @param username
	 */
	public synchronized void deleteThread(String username) {
		// Removes only the ordinary thread and its messages; question threads of the same contact
		// remain.
		deleteThread(username, DEFAULT_QUESTION_ID);
	}

	/**
	 * Deletes the thread row and, from the contact's table, only the messages with the same bizid,
	 * so other question threads keep their messages.
	 */
	public synchronized void deleteThread(String username, String questionId) {
		try {
			db = getWritableDatabase();
			db.delete(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, IMDataDBHelper.IM_THREAD_ID_STRING + " = ? and " + IMDataDBHelper.IM_THREAD_QUESTION_ID + " = ?", new String[]{ username,questionId});
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			db.delete(IMDataDBHelper.MESSAGE_TABLE_NAME_STRING + newTableName, IMDataDBHelper.MESSAGE_BIZID + " = ?", new String[]{questionId});
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 删除所有对话
	 */
	public synchronized void deleteAllThreads() {
		// Drops each table whose name starts with m_ and then empties the thread table; group and
		// settings rows stay, and createTableBeforInsert rebuilds a message table on first use.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String sql2 = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name;";
			cursor = db.rawQuery(sql2, null);
			if (cursor.moveToFirst()) {
				do {
					String tableName = cursor.getString(cursor.getColumnIndex("name"));
					if (tableName.toLowerCase().startsWith(MESSAGE_TABLE_NAME_STRING)) {//以消息表名称开头
						String sql3 = "DROP TABLE IF EXISTS " + tableName;
						db.execSQL(sql3);
					}
				} while (cursor.moveToNext());
			}
			db.delete(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, null, null);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * 删除所有有question字段的对话
	 */
	public synchronized void deleteAllQuestionThreads() {
		// Runs one statement per message table; execSQL is called directly here, so the first
		// failure ends the loop and is only logged.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String sql2 = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name;";
			cursor = db.rawQuery(sql2, null);
			if (cursor.moveToFirst()) {
				do {
					String tableName = cursor.getString(cursor.getColumnIndex("name"));
					if (tableName.toLowerCase().startsWith(MESSAGE_TABLE_NAME_STRING)) {//以消息表名称开头
						String sql3 = "DROP TABLE IF EXISTS " + tableName + " where " + IM_THREAD_QUESTION_ID + " <> '" + DEFAULT_QUESTION_ID + "'";
						db.execSQL(sql3);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * 删除所有对话，但保留消息
	 */
	public synchronized void deleteAllThreadsExceptMsgs() {
		// Empties only the thread table; message tables and their rows stay in place.
		try {
			db = getWritableDatabase();
			db.delete(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, null, null);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 删除所有问答对话，但保留消息
	 */
	public synchronized void deleteAllQuestionThreadsExceptMsgs() {
		// Binds -999 and deletes every thread row with another bizid, leaving only ordinary
		// threads.
		try {
			db = getWritableDatabase();
			String[] conditionValues = new String[] { DEFAULT_QUESTION_ID };
			db.delete(IMDataDBHelper.IM_THREAD_TABLE_NAME_STRING, IM_THREAD_QUESTION_ID + " <> ?", conditionValues);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 删除全部对话中截止某个时间前的消息
	 * @param time
	 */
	public synchronized void deleteAllThreadsMessageByTime(String time) {
		// Removes, from each message table, rows whose time is below the given value. The value is
		// bound as text, and SQLite converts it to a number when comparing it with the int column.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String sql2 = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name;";
			cursor = db.rawQuery(sql2, null);
			if (cursor.moveToFirst()) {
				do {
					String tableName = cursor.getString(cursor.getColumnIndex("name"));

					if (tableName.toLowerCase().startsWith(MESSAGE_TABLE_NAME_STRING)) {//以消息表名称开头
						String sql3 = "DELETE from " + tableName.toLowerCase() + " WHERE " + MESSAGE_TIME_LONG + " < ?";
						db.execSQL(sql3, new Object[] { time });
						String countSql = "SELECT count(*) from " + tableName.toLowerCase();
						Cursor countCursor = db.rawQuery(countSql, null);
						if (countCursor != null) {
							if (cursor.getCount() == 0) {
								String sql4 = "DROP TABLE IF EXISTS " + tableName.toLowerCase();
								db.execSQL(sql4);
							}
						}
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * 添加或更新用户组信息
	 * @param group
	 */
	public synchronized void group_insertGroup(SIXmppGroupInfo group) {
		// Inserts a group or updates the existing row; a null group or group id does nothing.
		// Members and owners are joined with a trailing comma, so [a, b] becomes "a,b,". A new row
		// passes the optional fields through StringUtils2.nullToEmpty. An existing row always has
		// members and owner overwritten, so an empty list clears them, while the other fields
		// change only when non-empty.
		Cursor cursor = null;
		if (group != null) {
			try {
				if (group.getGroupid() == null) {
					return;
				}
				db = getWritableDatabase();
				cursor = db.rawQuery("SELECT * FROM " + IM_GROUP_TABLE_NAME_STRING + " WHERE " + IM_GROUP_ID + "=?",
						new String[] { group.getGroupid() });
				int size = cursor.getCount();
				ArrayList<String> members = group.getMembers();
				StringBuffer membersString = new StringBuffer();
				if (members != null && members.size() > 0) {
					for (String member : members) {
						membersString.append(member + ",");
					}
				}
				StringBuffer ownerString = new StringBuffer();
				ArrayList<String> owner = group.getOwner();
				if (owner != null && owner.size() > 0) {
					for (String owner_ : owner) {
						ownerString.append(owner_ + ",");
					}
				}
				if (size == 0) {
					db.execSQL("insert into " + IM_GROUP_TABLE_NAME_STRING + " (" + IM_GROUP_ID + "," + IM_GROUP_NAME + "," + IM_GROUP_OWNER + ","
							+ IM_GROUP_MEMBERS + "," + IM_GROUP_THDAPPID + "," + IM_GROUP_THDROOMID + "," + IM_GROUP_DEPID + "," + IM_GROUP_WSPACEURL
							+ "," + IM_GROUP_MSPACEURL + "," + IM_GROUP_QUESTION + "," + IM_GROUP_QNO + "," + IM_GROUP_CHIEFEXPERT + "," + IM_GROUP_TYPE
							+ ") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { group.getGroupid(), StringUtils2.nullToEmpty(group.getName()), ownerString.toString(),
									membersString.toString(), StringUtils2.nullToEmpty(group.thdappid), StringUtils2.nullToEmpty(group.thdroomid),
									StringUtils2.nullToEmpty(group.dep_id), StringUtils2.nullToEmpty(group.wspace_url), StringUtils2.nullToEmpty(group.mspace_url),
									StringUtils2.nullToEmpty(group.group_question_id), StringUtils2.nullToEmpty(group.group_qNo),
									StringUtils2.nullToEmpty(group.group_chiefexpert), StringUtils2.nullToEmpty(group.group_type) });
				} else {
					ContentValues cv = new ContentValues();
					if (members != null && members.size() > 0) {
						cv.put(IM_GROUP_MEMBERS, membersString.toString());
					} else {
						cv.put(IM_GROUP_MEMBERS, "");
					}
					if (!TextUtils.isEmpty(group.getName())) {
						cv.put(IM_GROUP_NAME, group.getName());
					}
					if (!TextUtils.isEmpty(group.thdappid)) {
						cv.put(IM_GROUP_THDAPPID, group.thdappid);
					}
					if (!TextUtils.isEmpty(group.thdroomid)) {
						cv.put(IM_GROUP_THDROOMID, group.thdroomid);
					}
					if (!TextUtils.isEmpty(group.dep_id)) {
						cv.put(IM_GROUP_DEPID, group.dep_id);
					}
					if (!TextUtils.isEmpty(group.wspace_url)) {
						cv.put(IM_GROUP_WSPACEURL, group.wspace_url);
					}
					if (!TextUtils.isEmpty(group.mspace_url)) {
						cv.put(IM_GROUP_MSPACEURL, group.mspace_url);
					}
					// Group type "1" also writes the question id, which is stored as NULL if
					// absent; any other non-empty type writes only the type.
					if (!TextUtils.isEmpty(group.group_type) && "1".equals(group.group_type)) {
						cv.put(IM_GROUP_TYPE, group.group_type);
						cv.put(IM_GROUP_QUESTION, group.group_question_id);
					} else if(!TextUtils.isEmpty(group.group_type)) {
                        cv.put(IM_GROUP_TYPE, group.group_type);
                    }
					cv.put(IM_GROUP_OWNER, ownerString.toString());
					db.update(IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_GROUP_ID + " = ?", new String[] { group.getGroupid() });
				}
				// Creates the group's message table even when the row already existed, so reads
				// for a group that has never received a message still find a table.
				String newTableName = MD5.bytes2hex(MD5.md5(group.getGroupid().getBytes()));
				createTableBeforInsert(db, newTableName);
			} catch (Exception e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
			} finally {
				try {
					if (cursor != null) {
						cursor.close();
					}
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * 获取组信息
	 */
	public synchronized ArrayList<SIXmppGroupInfo> getContactGroup() {
		// Public entry that opens or reuses the shared connection and passes it to the private
		// variant.
		return getContactGroup(getWritableDatabase());
	}

	/**
	 * Returns only groups whose save flag is '1', and an empty list rather than null on error.
	 * Stored lists end in a comma, and Java's split drops trailing empty strings, so "a,b," gives
	 * [a, b], while a stored "" gives no members.
	 */
	private synchronized ArrayList<SIXmppGroupInfo> getContactGroup(SQLiteDatabase db) {
		ArrayList<SIXmppGroupInfo> groups = new ArrayList<SIXmppGroupInfo>();
		Cursor cursor = null;
		try {
			cursor = db.query(IM_GROUP_TABLE_NAME_STRING, null, IM_GROUP_SAVETOCONTACT + " = ?", new String[] { "1" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						SIXmppGroupInfo group = new SIXmppGroupInfo();
						group.setGroupid(cursor.getString(cursor.getColumnIndex(IM_GROUP_ID)));
						group.setName(cursor.getString(cursor.getColumnIndex(IM_GROUP_NAME)));
						String owner = cursor.getString(cursor.getColumnIndex(IM_GROUP_OWNER));
						if (owner != null) {
							ArrayList<String> owner_ = new ArrayList<String>();
							for (String t : owner.split(",")) {
								if (!t.equals("")) {
									owner_.add(t);
								}
							}
							group.setOwner(owner_);
						}
						String members = cursor.getString(cursor.getColumnIndex(IM_GROUP_MEMBERS));
						if (members != null) {
							ArrayList<String> members_ = new ArrayList<String>();
							for (String t : members.split(",")) {
								if (!members.equals("")) {
									members_.add(t);
								}
							}
							group.setMembers(members_);
						}

						group.setSave(cursor.getString(cursor.getColumnIndex(IM_GROUP_SAVETOCONTACT)));
						group.setPush(cursor.getString(cursor.getColumnIndex(IM_GROUP_PUSH)));
						group.setTone(cursor.getString(cursor.getColumnIndex(IM_GROUP_TONE)));
						group.setTop(cursor.getString(cursor.getColumnIndex(IM_GROUP_TOP)));
						group.thdappid = cursor.getString(cursor.getColumnIndex(IM_GROUP_THDAPPID));
						group.thdroomid = cursor.getString(cursor.getColumnIndex(IM_GROUP_THDROOMID));
						group.dep_id = cursor.getString(cursor.getColumnIndex(IM_GROUP_DEPID));
						group.wspace_url = cursor.getString(cursor.getColumnIndex(IM_GROUP_WSPACEURL));
						group.mspace_url = cursor.getString(cursor.getColumnIndex(IM_GROUP_MSPACEURL));
						group.group_question_id = cursor.getString(cursor.getColumnIndex(IM_GROUP_QUESTION));
						group.group_qNo = cursor.getString(cursor.getColumnIndex(IM_GROUP_QNO));
						group.group_chiefexpert = cursor.getString(cursor.getColumnIndex(IM_GROUP_CHIEFEXPERT));
						groups.add(group);
					} while (cursor.moveToNext());
				}
			}
			return groups;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return groups;
	}

	/**
     * 获取某个组
     * 
     * @param gid 组ID
     */
    public synchronized SIXmppGroupInfo getGroupById(String gid) {
		// Returns the first row with this group id, parsed the same way as in getContactGroup. It
		// returns null when no row matches or on error, and the object created above is then
		// discarded.
		SIXmppGroupInfo group = new SIXmppGroupInfo();
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.query(IM_GROUP_TABLE_NAME_STRING, null, IM_GROUP_ID + " = ?", new String[] { gid }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					group.setGroupid(cursor.getString(cursor.getColumnIndex(IM_GROUP_ID)));
					group.setName(cursor.getString(cursor.getColumnIndex(IM_GROUP_NAME)));
					String owner = cursor.getString(cursor.getColumnIndex(IM_GROUP_OWNER));
					if (owner != null) {
						ArrayList<String> owner_ = new ArrayList<String>();
						for (String t : owner.split(",")) {
							if (!t.equals("")) {
								owner_.add(t);
							}
						}
						group.setOwner(owner_);
					}
					String members = cursor.getString(cursor.getColumnIndex(IM_GROUP_MEMBERS));
					if (members != null) {
						ArrayList<String> members_ = new ArrayList<String>();
						for (String t : members.split(",")) {
							if (!members.equals("")) {
								members_.add(t);
							}
						}
						group.setMembers(members_);
					}

					group.setSave(cursor.getString(cursor.getColumnIndex(IM_GROUP_SAVETOCONTACT)));
					group.setPush(cursor.getString(cursor.getColumnIndex(IM_GROUP_PUSH)));
					group.setTone(cursor.getString(cursor.getColumnIndex(IM_GROUP_TONE)));
					group.setTop(cursor.getString(cursor.getColumnIndex(IM_GROUP_TOP)));
					group.thdappid = cursor.getString(cursor.getColumnIndex(IM_GROUP_THDAPPID));
					group.thdroomid = cursor.getString(cursor.getColumnIndex(IM_GROUP_THDROOMID));
					group.dep_id = cursor.getString(cursor.getColumnIndex(IM_GROUP_DEPID));
					group.wspace_url = cursor.getString(cursor.getColumnIndex(IM_GROUP_WSPACEURL));
					group.mspace_url = cursor.getString(cursor.getColumnIndex(IM_GROUP_MSPACEURL));
					group.group_question_id = cursor.getString(cursor.getColumnIndex(IM_GROUP_QUESTION));
					group.group_qNo = cursor.getString(cursor.getColumnIndex(IM_GROUP_QNO));
					group.group_chiefexpert = cursor.getString(cursor.getColumnIndex(IM_GROUP_CHIEFEXPERT));
					return group;
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 获得所有用户组
	 */
	public synchronized ArrayList<SIXmppGroupInfo> group_queryAll() {
		// Returns every group regardless of its save flag, parsed as in getContactGroup; null on
		// error.
		ArrayList<SIXmppGroupInfo> groups = new ArrayList<SIXmppGroupInfo>();
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_GROUP_TABLE_NAME_STRING, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						SIXmppGroupInfo group = new SIXmppGroupInfo();
						group.setGroupid(cursor.getString(cursor.getColumnIndex(IM_GROUP_ID)));
						group.setName(cursor.getString(cursor.getColumnIndex(IM_GROUP_NAME)));
						String owner = cursor.getString(cursor.getColumnIndex(IM_GROUP_OWNER));
						if (owner != null) {
							ArrayList<String> owner_ = new ArrayList<String>();
							for (String t : owner.split(",")) {
								if (!t.equals("")) {
									owner_.add(t);
								}
							}
							group.setOwner(owner_);
						}
						String members = cursor.getString(cursor.getColumnIndex(IM_GROUP_MEMBERS));
						if (members != null) {
							ArrayList<String> members_ = new ArrayList<String>();
							for (String t : members.split(",")) {
								if (!members.equals("")) {
									members_.add(t);
								}
							}
							group.setMembers(members_);
						}

						group.setSave(cursor.getString(cursor.getColumnIndex(IM_GROUP_SAVETOCONTACT)));
						group.setPush(cursor.getString(cursor.getColumnIndex(IM_GROUP_PUSH)));
						group.setTone(cursor.getString(cursor.getColumnIndex(IM_GROUP_TONE)));
						group.setTop(cursor.getString(cursor.getColumnIndex(IM_GROUP_TOP)));
						group.thdappid = cursor.getString(cursor.getColumnIndex(IM_GROUP_THDAPPID));
						group.thdroomid = cursor.getString(cursor.getColumnIndex(IM_GROUP_THDROOMID));
						group.dep_id = cursor.getString(cursor.getColumnIndex(IM_GROUP_DEPID));
						group.wspace_url = cursor.getString(cursor.getColumnIndex(IM_GROUP_WSPACEURL));
						group.mspace_url = cursor.getString(cursor.getColumnIndex(IM_GROUP_MSPACEURL));
						group.group_question_id = cursor.getString(cursor.getColumnIndex(IM_GROUP_QUESTION));
						group.group_qNo = cursor.getString(cursor.getColumnIndex(IM_GROUP_QNO));
						group.group_chiefexpert = cursor.getString(cursor.getColumnIndex(IM_GROUP_CHIEFEXPERT));
						groups.add(group);
					} while (cursor.moveToNext());
				}
			}
			return groups;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 查询用户组的问题号
	 * @param bizid
	 */
	public synchronized String group_queryGroupqNoById(String bizid) {
		// Looks the group up by question id, not group id. Returns the first match's qno, "" when
		// nothing matches, and null on exception.
		String qNo = "";
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING + " WHERE " + IMDataDBHelper.IM_GROUP_QUESTION
					+ " = ?", new String[] { String.valueOf(bizid) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					qNo = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_GROUP_QNO));
				}
			}
			return qNo;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 查询用户组的首席专家
	 * @param bizid
	 */
	public synchronized String group_queryGroupChiefExpertById(String bizid) {
		// Same lookup by question id, returning the chief expert column of the first match.
		String chiefExpert = "";
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING + " WHERE " + IMDataDBHelper.IM_GROUP_QUESTION
					+ " = ?", new String[] { String.valueOf(bizid) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					chiefExpert = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_GROUP_CHIEFEXPERT));
				}
			}
			return chiefExpert;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * 判断此jid是否是用户组
	 * @param jid
	 */
	public synchronized boolean group_isGroup(String jid) {
		// The SQL names the table literally, matching IM_GROUP_TABLE_NAME_STRING; returns true
		// when any group row has this id. The thread queries call it to infer a thread's type.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String sql = "select * from oncon_im_group where id = ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(jid) });
			if (cursor != null) {
				int count = cursor.getCount();
				if (count > 0) {
					return true;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
			return false;
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return false;
	}

	/**
	 * 删除群组
	 * 
	 * @param gid 群组ID
	 */
	public synchronized void group_deleteGroup(String gid) {
		// Removes the group row, every thread row with that id whatever its bizid, and the group's
		// message table; its group-property rows stay.
		try {
			db = getWritableDatabase();
			db.delete(IM_GROUP_TABLE_NAME_STRING, IM_GROUP_ID + " = ?", new String[] { gid });
			db.delete(IM_THREAD_TABLE_NAME_STRING, IM_THREAD_ID_STRING + " = ?", new String[] { gid });
			String sql = "DROP TABLE IF EXISTS " + MESSAGE_TABLE_NAME_STRING + MD5.bytes2hex(MD5.md5(gid.getBytes()));
			db.execSQL(sql);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 删除所有群组
	 */
	public synchronized void group_deleteAllGroups() {
		// Drops the message table of each group row and then deletes all group rows; thread rows
		// for those groups remain. A null group id throws mid-loop, so the group rows are then
		// left in place and the error is only logged.
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_GROUP_TABLE_NAME_STRING, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						String gid = cursor.getString(cursor.getColumnIndex(IM_GROUP_ID));
						String sql = "DROP TABLE IF EXISTS " + MESSAGE_TABLE_NAME_STRING + MD5.bytes2hex(MD5.md5(gid.getBytes()));
						db.execSQL(sql);
					} while (cursor.moveToNext());
				}
			}
			db.delete(IM_GROUP_TABLE_NAME_STRING, null, null);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
     * 修改组的名称
     * 
     * @param gid 组ID
     * @param newname 新的名称
     */
    public synchronized int group_setNickname(String gid, String newname) {
		// Returns the number of rows changed, 0 when no group matches, and -1 on error.
		int ret = -1;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(IMDataDBHelper.IM_GROUP_NAME, newname);
			ret = db.update(IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_GROUP_ID + " = ?", new String[] { gid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * 更新用户组的首席专家、问题号和问题id
	 * @param groupid
	 * @param chiefExpert
	 * @param qNo
	 * @param bizid
	 */
	public synchronized int group_update_info(String groupid, String chiefExpert, String qNo, String bizid) {
		// Writes all three values even when null, which clears the column; returns rows changed or
		// -1 on error.
		int ret = -1;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(IMDataDBHelper.IM_GROUP_CHIEFEXPERT, chiefExpert);
			cv.put(IMDataDBHelper.IM_GROUP_QNO, qNo);
			cv.put(IMDataDBHelper.IM_GROUP_QUESTION, bizid);
			ret = db.update(IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_GROUP_ID + " = ?", new String[] { groupid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * 设置群组其他属性
	 * @param gid
	 * @param PROP
	 * @param newattributevalues
	 */
	public synchronized int groupSetMoreAttributes(String gid, String PROP, String newattributevalues) {
		// PROP is used as the column name, so it must be a group-table column such as
		// IM_GROUP_PUSH; an unknown column makes the update fail and the method return -1.
		int ret = -1;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(PROP, newattributevalues);
			ret = db.update(IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_GROUP_ID + " = ?", new String[] { gid });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return ret;
	}

	/**
     * 添加某个用户到组
     * 
     * @param gid 组ID
     * @param jid 成员JID
     */
    public synchronized void group_addMember(String gid, String jid) {
		// Appends jid with a trailing comma unless it is already listed: "a,b," plus c gives
		// "a,b,c,", and a NULL list gives "c,". Nothing happens when the group row does not exist.
		if (gid == null || jid == null) {
			return;
		}
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_GROUP_TABLE_NAME_STRING + " WHERE " + IM_GROUP_ID + "=?", new String[] { gid });
			if (cursor.moveToFirst()) {
				String members = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_GROUP_MEMBERS));
				int size = cursor.getCount();
				if (size > 0) {
					boolean add = true;
					if (members != null) {
						for (String member : members.split(",")) {
							if (member.equals(jid)) {
								add = false;
								break;
							}
						}
					}

					if (add) {
						if (members != null) {
							members += (jid + ",");
						} else {
							members = jid + ",";
						}
					}
					if (add) {
						ContentValues cv = new ContentValues();
						cv.put(IMDataDBHelper.IM_GROUP_MEMBERS, members);
						db.update(IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_GROUP_ID + " = ?", new String[] { gid });
					}
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * 删除群组成员
	 * 
	 * @param gid 群组ID
	 * @param jid 成员JID
	 */
	public synchronized void group_kickMember(String gid, String jid) {
		// Removes jid from both the member and owner lists of the group, dropping every
		// occurrence: "a,b,c," without b becomes "a,c,". Each list is written back only when
		// something was removed.
		if (gid == null || jid == null) {
			return;
		}
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_GROUP_TABLE_NAME_STRING + " WHERE " + IM_GROUP_ID + "=?", new String[] { gid });
			String members = "";
			String owners = "";
			if (cursor.moveToFirst()) {
				members = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_GROUP_MEMBERS));
				owners = cursor.getString(cursor.getColumnIndex(IMDataDBHelper.IM_GROUP_OWNER));
			}
			int size = cursor.getCount();
			if (size > 0) {
				boolean delete = false;
				if (members != null) {
					String[] memberIds = members.split(",");
					members = "";
					for (String memberId : memberIds) {
						if (memberId.equals(jid)) {
							delete = true;
						} else {
							members += (memberId + ",");
						}
					}
				}
				if (delete) {
					ContentValues cv = new ContentValues();
					cv.put(IMDataDBHelper.IM_GROUP_MEMBERS, members);
					db.update(IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_GROUP_ID + " = ?", new String[] { gid });
				}
				boolean delete2 = false;
				if (owners != null) {
					String[] ownerIds = owners.split(",");
					owners = "";
					for (String ownerId : ownerIds) {
						if (ownerId.equals(jid)) {
							delete2 = true;
						} else {
							owners += (ownerId + ",");
						}
					}
				}
				if (delete2) {
					ContentValues cv = new ContentValues();
					cv.put(IMDataDBHelper.IM_GROUP_OWNER, owners);
					db.update(IMDataDBHelper.IM_GROUP_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_GROUP_ID + " = ?", new String[] { gid });
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
	}

	/** 生成一条消息表的一条消息的数据 */
	private SIXmppMessage cursor2Message(String username, Cursor cursor, String from) {
		// Maps the row at the cursor's current position without moving the cursor. Stored ordinals
		// outside an enum's range leave SIXmppMessage's own default in place. Question rows get
		// their fields back in a LinkedHashMap, which keeps keys in the order they are put. Empty
		// from/to fields are filled in: for a sent message, from becomes the given local id and to
		// the contact; for a received one it is the reverse. Example: a received row with empty
		// fromid in contact u1's table gets from u1.
		SIXmppMessage message = new SIXmppMessage();
		message.setId(cursor.getString(cursor.getColumnIndex(MESSAGE_PACKET_ID_STRING)));
		message.setFrom(cursor.getString(cursor.getColumnIndex(MESSAGE_FROM_STRING)));
		message.setTo(cursor.getString(cursor.getColumnIndex(MESSAGE_TO_STRING)));
		int contentType = cursor.getInt(cursor.getColumnIndex(MESSAGE_CONTENT_TYPE_INT));
		if (contentType >= 0 && contentType < SIXmppMessage.ContentType.values().length) {
			message.setContentType(SIXmppMessage.ContentType.values()[contentType]);
		}
		
		//问答消息为标签格式
		if (message.getContentType().ordinal() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG.ordinal()) {
			Map<String,String> yiwenMap = new LinkedHashMap<String, String>();
			yiwenMap.put("subtype", cursor.getString(cursor.getColumnIndex(MESSAGE_SUBTYPE)));
			yiwenMap.put("bizid", cursor.getString(cursor.getColumnIndex(MESSAGE_BIZID)));
			yiwenMap.put("qno", cursor.getString(cursor.getColumnIndex(MESSAGE_QNO)));
			yiwenMap.put("qcname", cursor.getString(cursor.getColumnIndex(MESSAGE_QCNAME)));
			yiwenMap.put("state", cursor.getString(cursor.getColumnIndex(MESSAGE_STATE)));
			yiwenMap.put("sid", cursor.getString(cursor.getColumnIndex(MESSAGE_SID)));
			yiwenMap.put("sname", cursor.getString(cursor.getColumnIndex(MESSAGE_SNAME)));
			yiwenMap.put("stype", cursor.getString(cursor.getColumnIndex(MESSAGE_STYPE)));
			yiwenMap.put("operator", cursor.getString(cursor.getColumnIndex(MESSAGE_OPERATOR)));
			yiwenMap.put("optime", cursor.getString(cursor.getColumnIndex(MESSAGE_OPTIME)));
			yiwenMap.put("chiefexpert", cursor.getString(cursor.getColumnIndex(MESSAGE_CHIEFEXPERT)));

			message.setYiwenMap(yiwenMap);
		} else if (message.getContentType().ordinal() == SIXmppMessage.ContentType.TYPE_SYSTEM.ordinal()) {
			String bizid = cursor.getString(cursor.getColumnIndex(MESSAGE_BIZID));
			if (!DEFAULT_QUESTION_ID.equals(bizid)) {
				Map<String,String> yiwenMap = new LinkedHashMap<String, String>();
				yiwenMap.put("bizid", bizid);
				yiwenMap.put("stype", cursor.getString(cursor.getColumnIndex(MESSAGE_STYPE)));
			}
		}
		message.setTime(cursor.getLong(cursor.getColumnIndex(MESSAGE_TIME_LONG)));
		message.setTextContent(cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT_CONTENT_STRING)));
		message.setImageName(cursor.getString(cursor.getColumnIndex(MESSAGE_IMAGE_NAME_STRING)));
		message.setAudioName(cursor.getString(cursor.getColumnIndex(MESSAGE_AUDIO_NAME_STRING)));
		message.setVideoName(cursor.getString(cursor.getColumnIndex(MESSAGE_VIDEO_NAME_STRING)));
		message.setImagePath(cursor.getString(cursor.getColumnIndex(MESSAGE_IMAGE_PATH_STRING)));
		message.setThumbnailPath(cursor.getString(cursor.getColumnIndex(MESSAGE_THUMBNAIL_PATH_STRING)));
		message.setAudioPath(cursor.getString(cursor.getColumnIndex(MESSAGE_AUDIO_PATH_STRING)));
		message.setVideoPath(cursor.getString(cursor.getColumnIndex(MESSAGE_VIDEO_PATH_STRING)));
		message.setImageFileId(cursor.getString(cursor.getColumnIndex(MESSAGE_IMAGE_ID_STRING)));
		message.setThumbnailFileId(cursor.getString(cursor.getColumnIndex(MESSAGE_THUMBNAIL_ID_STRING)));
		message.setAudioFileId(cursor.getString(cursor.getColumnIndex(MESSAGE_AUDIO_ID_STRING)));
		message.setVideoFileId(cursor.getString(cursor.getColumnIndex(MESSAGE_VIDEO_ID_STRING)));
		message.setAudioFileSize(cursor.getLong(cursor.getColumnIndex(MESSAGE_AUDIO_SIZE_LONG)));
		message.setImageFileSize(cursor.getLong(cursor.getColumnIndex(MESSAGE_IMAGE_SIZE_LONG)));
		message.setVideoFileSize(cursor.getLong(cursor.getColumnIndex(MESSAGE_VIDEO_SIZE_LONG)));
		int sourceType = cursor.getInt(cursor.getColumnIndex(MESSAGE_SOURCE_TYPE_INT));
		// The column is text; getInt converts it, so the default '2' reads as 2.
		message.setSnapTime(cursor.getInt(cursor.getColumnIndex(MESSAGE_SNAP_TIME)));
		message.read_ids = cursor.getString(cursor.getColumnIndex(MESSAGE_READ_IDS));
		message.noread_count = cursor.getString(cursor.getColumnIndex(MESSAGE_NOREAD_COUNT));
		if (sourceType >= 0 && sourceType < SIXmppMessage.SourceType.values().length) {
			message.setSourceType(SIXmppMessage.SourceType.values()[sourceType]);
		}
		// Both the current and the old status start from the stored value, so a caller can later
		// see whether the status has changed.
		int status = cursor.getInt(cursor.getColumnIndex(MESSAGE_SEND_STATUS_INT));
		if (status >= 0 && status < SIXmppMessage.SendStatus.values().length) {
			message.setStatus(SIXmppMessage.SendStatus.values()[status]);
			message.setOldStatus(SIXmppMessage.SendStatus.values()[status]);
		}
		int device = cursor.getInt(cursor.getColumnIndex(MESSAGE_DEVICE_INT));
		if (device >= 0 && device < SIXmppMessage.Device.values().length) {
			message.setDevice(SIXmppMessage.Device.values()[device]);
		}
		if (message.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
			if (message.getFrom() == null || message.getFrom().equals("")) {
				message.setFrom(from);
			}
			if (message.getTo() == null || message.getTo().equals("")) {
				message.setTo(username);
			}
		} else if (message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
			if (message.getFrom() == null || message.getFrom().equals("")) {
				message.setFrom(username);
			}
			if (message.getTo() == null || message.getTo().equals("")) {
				message.setTo(from);
			}
		}
		return message;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db2 = null;
		if (db != null && db.isOpen()) {
			return db;
		}
		File databasePath = this.mContext.getDatabasePath(IMDataDBHelper.DATABASE_NAME_STRING + this.mUsername);
		if (!databasePath.getParentFile().exists()) {
			databasePath.getParentFile().mkdirs();
		}
		db2 = super.getWritableDatabase();
		db = db2;
		return db2;
	}

	/**
     * 单聊信息查询
     * 
     * @param jid
     */
    public synchronized SIXmppP2PInfo p2p_query(String jid) {
		// Returns an empty SIXmppP2PInfo, not null, when the contact has no settings row, and null
		// only on error; if several rows match, the last one's values win.
		SIXmppP2PInfo p2p = new SIXmppP2PInfo();
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + IM_P2P_TABLE_NAME_STRING + " where " + IMDataDBHelper.IM_P2P_ID + "=?",
					new String[] { String.valueOf(jid) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						p2p.setOnconid(cursor.getString(cursor.getColumnIndex(IM_P2P_ID)));
						p2p.setPush(cursor.getString(cursor.getColumnIndex(IM_P2P_PUSH)));
						p2p.setTone(cursor.getString(cursor.getColumnIndex(IM_P2P_TONE)));
						p2p.setTop(cursor.getString(cursor.getColumnIndex(IM_P2P_TOP)));
					} while (cursor.moveToNext());
				}
			}
			return p2p;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return null;
	}

	/**
     * 单聊设置
     * 
     * @param jid
     * @param key
     * @param vaules
     */
    public synchronized int p2p_setAttributes(String jid, String key, String vaules) {
		// key is used as a column name. A new row gets only the id and that one value, with the
		// other settings taking their column defaults. Returns 0 on success and -1 on any error.
		Cursor cursor = null;
		try {
			String sql;
			db = getWritableDatabase();
			sql = "SELECT * FROM " + IM_P2P_TABLE_NAME_STRING + " WHERE " + IM_P2P_ID + "=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(jid) });
			int size = cursor.getCount();
			if (size == 0) {
				db.execSQL("insert into " + IM_P2P_TABLE_NAME_STRING + " (" + IMDataDBHelper.IM_P2P_ID + "," + key + ") values(?, ?)",
						new Object[] { jid, vaules });
			} else {
				ContentValues cv = new ContentValues();
				cv.put(key, vaules);
				db.update(IMDataDBHelper.IM_P2P_TABLE_NAME_STRING, cv, IMDataDBHelper.IM_P2P_ID + " = ?", new String[] { jid });
			}
			return 0;
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return -1;
	}

	/**
	 * 清除发送中的消息，SIXmppMessage.SendStatus.STATUS_DRAFT-->SIXmppMessage.SendStatus.STATUS_ERROR
	 */
	public synchronized void clearSendingMsg() {
		// Turns DRAFT messages into ERROR in each thread's message table. It relies on
		// queryAllThreads having opened the shared connection. A contact with several threads has
		// its table updated once per thread row, and group tables with no thread row are not
		// touched.
		try {
			ArrayList<SIXmppThreadInfo> threads = queryAllThreads();
			if (threads != null && threads.size() > 0) {
				for (SIXmppThreadInfo thread : threads) {
					String newTableName = MD5.bytes2hex(MD5.md5(thread.getUsername().getBytes()));
					createTableBeforInsert(db, newTableName);
					ContentValues cv = new ContentValues();
					cv.put(MESSAGE_SEND_STATUS_INT, SIXmppMessage.SendStatus.STATUS_ERROR.ordinal());
					db.update(MESSAGE_TABLE_NAME_STRING + newTableName, cv, MESSAGE_SEND_STATUS_INT + " = ?",
							new String[] { SIXmppMessage.SendStatus.STATUS_DRAFT.ordinal() + "" });
				}
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * Uses the shared field, so the connection must already be open; any error here is ignored
	 * without logging.
	 */
	private void createGroupPropTable() {
		try {
			db.execSQL("create table IF NOT EXISTS " + IM_GROUP_PROP_TABLE + " (" + IMDataDBHelper.IM_GROUP_KEY_ID
					+ " INTEGER primary key autoincrement, " + IMDataDBHelper.IM_GROUP_ID + " text" + ")");
		} catch (Exception e) {}
	}

	/**
	 * 返回个人对群属性信息的记录数
	 * @param username 用户组id
	 */
	public int getGroupProp(String username) {
		// Counts matching rows by stepping through them, and 0 means none or an error. The method
		// is not synchronized and depends on the connection already being open.
		int i = 0;
		Cursor cursor = null;
		try {
			String whereClause = IMDataDBHelper.IM_GROUP_ID + " = ?";
			String[] whereArgs = new String[] { username };
			createGroupPropTable();
			cursor = db.query(IMDataDBHelper.IM_GROUP_PROP_TABLE, null, whereClause, whereArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					i++;
				} while (cursor.moveToNext());
			} else {
				i = 0;
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}

		return i;
	}

	/**
	 * 添加个人对群属性信息
	 */
	public long insertGroupProp(String jid) {
		// Returns the new rowid, or -1 when the insert fails or throws; duplicates are allowed, so
		// repeated calls add more rows.
		long rowid = -1;
		try {
			createGroupPropTable();
			ContentValues cv = new ContentValues();
			cv.put(IMDataDBHelper.IM_GROUP_ID, jid);
			rowid = db.insert(IMDataDBHelper.IM_GROUP_PROP_TABLE, null, cv);
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return rowid;
	}

	/**
	 * 删除个人对群属性信息
	 */
	public int deleteGroupProp(String username) {
		// Returns the number of rows deleted, 0 when none match or on error.
		int n = 0;
		try {
			createGroupPropTable();
			n = db.delete(IMDataDBHelper.IM_GROUP_PROP_TABLE, IMDataDBHelper.IM_GROUP_ID + "=?", new String[] { username });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
		return n;
	}

	/**
	 * Collects this contact's outgoing messages that are not READED, sets READED on each returned
	 * object, and then writes READED to the same rows, so the caller learns which messages
	 * changed. The connection must already be open, because it reads the shared field directly.
	 */
	public ArrayList<SIXmppMessage> updateSendMsgReaded(String username) {
		Cursor cursor = null;
		ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
		try {

			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where "
					+ IMDataDBHelper.MESSAGE_SEND_STATUS_INT + " <> '" + SIXmppMessage.SendStatus.STATUS_READED.ordinal() + "' and "
					+ IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = '" + SIXmppMessage.SourceType.SEND_MESSAGE.ordinal() + "'", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SIXmppMessage message = cursor2Message(username, cursor, mUsername);
					message.setStatus(SIXmppMessage.SendStatus.STATUS_READED);
					messages.add(message);
				} while (cursor.moveToNext());
			}
			ContentValues cv = new ContentValues();
			cv.put(IMDataDBHelper.MESSAGE_SEND_STATUS_INT, SIXmppMessage.SendStatus.STATUS_READED.ordinal());
			db.update(MESSAGE_TABLE_NAME_STRING + newTableName, cv, MESSAGE_SEND_STATUS_INT + " <> ? and " + IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT
					+ " = ?",
					new String[] { SIXmppMessage.SendStatus.STATUS_READED.ordinal() + "", SIXmppMessage.SourceType.SEND_MESSAGE.ordinal() + "" });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return messages;
	}

	/**
	 * 将发送的消息更新为已查看
	 * @param username
	 * @param time
	 */
	public ArrayList<SIXmppMessage> updateSendMsgReaded(String username, String time) {
		// Same as the single-argument version, but only for messages whose time is at or before
		// the given value, which is bound as text and compared numerically.
		Cursor cursor = null;
		ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
		try {

			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where "
					+ IMDataDBHelper.MESSAGE_SEND_STATUS_INT + " <> '" + SIXmppMessage.SendStatus.STATUS_READED.ordinal() + "' and "
					+ IMDataDBHelper.MESSAGE_TIME_LONG + " <= ? and "
					+ IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = '" + SIXmppMessage.SourceType.SEND_MESSAGE.ordinal() + "'",
					new String[] { time });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SIXmppMessage message = cursor2Message(username, cursor, mUsername);
					message.setStatus(SIXmppMessage.SendStatus.STATUS_READED);
					messages.add(message);
				} while (cursor.moveToNext());
			}
			ContentValues cv = new ContentValues();
			cv.put(IMDataDBHelper.MESSAGE_SEND_STATUS_INT, SIXmppMessage.SendStatus.STATUS_READED.ordinal());
			db.update(MESSAGE_TABLE_NAME_STRING + newTableName, cv,
					MESSAGE_SEND_STATUS_INT + " <> ? and " + IMDataDBHelper.MESSAGE_TIME_LONG + " <= ? and "
							+ IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = ?",
					new String[] { SIXmppMessage.SendStatus.STATUS_READED.ordinal() + "", time, SIXmppMessage.SourceType.SEND_MESSAGE.ordinal() + "" });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return messages;
	}

	/**
	 * Returns received messages in one bizid that still carry the new flag and then clears the
	 * flag on those rows. The returned objects still hold the flag value read before the update.
	 */
	public ArrayList<SIXmppMessage> updateRecvMsgView_new(String username, String question_id) {
		Cursor cursor = null;
		ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
		try {

			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + IMDataDBHelper.MESSAGE_NEW_MSG_FLAG
					+ " = '1' and " + IMDataDBHelper.MESSAGE_BIZID + " = ? and " + IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT
					+ " = '" + SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal() + "'", new String[] { String.valueOf(question_id) });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					messages.add(cursor2Message(username, cursor, mUsername));

				} while (cursor.moveToNext());
			}

			ContentValues cv = new ContentValues();
			cv.put(IMDataDBHelper.MESSAGE_NEW_MSG_FLAG, "0");
			db.update(MESSAGE_TABLE_NAME_STRING + newTableName, cv,
					MESSAGE_NEW_MSG_FLAG + " = ? and " + IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = ? and " + IMDataDBHelper.MESSAGE_BIZID + " = ? ",
					new String[] { "1", SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal() + "", question_id });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return messages;
	}

	/**
	 * Clears the new flag on received messages in every table whose name starts with m_, without
	 * returning them.
	 */
	public void updateRecvMsgView_AllThread() {
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			String sql2 = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name;";
			cursor = db.rawQuery(sql2, null);
			if (cursor.moveToFirst()) {
				do {
					String tableName = cursor.getString(cursor.getColumnIndex("name"));
					if (tableName.toLowerCase().startsWith(MESSAGE_TABLE_NAME_STRING)) {//以消息表名称开头
						ContentValues cv = new ContentValues();
						cv.put(IMDataDBHelper.MESSAGE_NEW_MSG_FLAG, "0");
						db.update(tableName, cv, MESSAGE_NEW_MSG_FLAG + " = ? and " + IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = ? ",
								new String[] { "1", SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal() + "" });
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Like updateRecvMsgView_new but filtered by time at or before the given value rather than by
	 * bizid, so every thread of the contact is covered.
	 */
	public ArrayList<SIXmppMessage> updateRecvMsgView(String username, String time) {
		Cursor cursor = null;
		ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
		try {

			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + IMDataDBHelper.MESSAGE_NEW_MSG_FLAG
					+ " = '1' and " + IMDataDBHelper.MESSAGE_TIME_LONG + " <= ? and " + IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = '"
					+ SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal() + "'", new String[] { time });
			if (cursor != null && cursor.moveToFirst()) {
				do {
					messages.add(cursor2Message(username, cursor, mUsername));

				} while (cursor.moveToNext());
			}

			ContentValues cv = new ContentValues();
			cv.put(IMDataDBHelper.MESSAGE_NEW_MSG_FLAG, "0");
			db.update(MESSAGE_TABLE_NAME_STRING + newTableName, cv,
					MESSAGE_NEW_MSG_FLAG + " = ? and " + IMDataDBHelper.MESSAGE_TIME_LONG + " <= ? and " + IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = ?",
					new String[] { "1", time, SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal() + "" });
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return messages;
	}

	/**
	 * 获取新消息数
	 * 
	 * @param username
	 */
	public int qryNewMsgCount(String username) {
		// Counts received messages still flagged new across all bizids of the contact; 0 on error.
		// The connection must already be open.
		Cursor cursor = null;
		int count = 0;
		try {
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT count(1) FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + IMDataDBHelper.MESSAGE_NEW_MSG_FLAG
					+ " = '1' and " + IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = '" + SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal() + "'", null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);

			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return count;
	}

	/**
	 * 获取问答新消息数
	 * 
	 * @param username
	 */
	public int qryNewQuestionMsgCount(String username) {
		// Same count limited to question messages; the -999 literal equals DEFAULT_QUESTION_ID.
		Cursor cursor = null;
		int count = 0;
		try {
			String newTableName = MD5.bytes2hex(MD5.md5(username.getBytes()));
			createTableBeforInsert(db, newTableName);
			cursor = db.rawQuery("SELECT count(1) FROM " + MESSAGE_TABLE_NAME_STRING + newTableName + " where " + IMDataDBHelper.MESSAGE_NEW_MSG_FLAG
					+ " = '1' and " + IMDataDBHelper.MESSAGE_SOURCE_TYPE_INT + " = '" + SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal() + "' and "
					+ IMDataDBHelper.MESSAGE_BIZID + " <> '-999'", null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {}
		}
		return count;
	}
}
