/*
 * Stores chat messages the user has collected as favourites in the mycoll table of a per-account
 * encrypted database, and reads them back. The constructor picks the database for the given phone
 * through DatabaseMan. insertMessage flattens an SIXmppMessage into columns,
 * queryAllMessageOfThread returns every row newest-collected first through cursor2Message, and the
 * two delete methods remove one row by message id or all rows. Every public method is synchronized
 * on the helper instance, so calls are serialised only among users of the same instance, and
 * database errors are logged rather than thrown.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.MyCollData;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.ChatMessageFormatter;
import unnamed.ChatMessageViews;
import unnamed.ExtendedGroupInfo;
import unnamed.MessageSessionManager;
import unnamed.StringUtils2;

public class MyCollHelper {
	/**
	 * The column names below must match the mycoll table schema, because cursor2Message looks up
	 * each one by name when reading.
	 */
	public static final String MESSAGE_TABLE_NAME_STRING = "mycoll";
	// 消息表字段
	public static final String MESSAGE_ONCON_ID_STRING = "onconid";// 唯一id;
	public static final String MESSAGE_MSG_FROM_STRING = "msg_from";// 来源
	public static final String MESSAGE_MSG_TYPE_STRING = "msg_type";// 类型
	public static final String MESSAGE_GROUPNAME_STRING = "groupname";// 群组组名
	public static final String MESSAGE_FROM_STRING = "who";// 发送对象
	public static final String MESSAGE_RECEIVETIME_STRING = "receivetime";// 收发时间
	public static final String MESSAGE_MSG_TEXTDETAIL_STRING = "msg_textdetail";// 文本内容

	public static final String MESSAGE_MSG_IMAGETHUMBNAIL_STRING = "msg_imagethumbnail"; // 缩略图
	public static final String MESSAGE_MSG_IMAGE_PATH_STRING = "msg_image_path";
	public static final String MESSAGE_MSG_IMAGE_FILE_STRING = "msg_image_file"; // 原图

	public static final String MESSAGE_MSG_LOC_LONG_STRING = "msg_loc_long";// 位置的经纬度
	public static final String MESSAGE_MSG_LOC_LAN_STRING = "msg_loc_lan";
	public static final String MESSAGE_MSG_LOCINFO_STRING = "msg_locinfo";// 位置信息

	public static final String MESSAGE_MSG_VOICEDETAIL_PATH_STRING = "msg_voicedetail_path";
	public static final String MESSAGE_MSG_VOICEDETAIL_FILE_STRING = "msg_voicedetail_file";
	public static final String MESSAGE_MSG_VOICETIME_STRING = "msg_voicetime";// 长度

	/**
	 * Filled with the current date at insert time and used as the sort key, compared as text in
	 * descending order.
	 */
	public static final String MESSAGE_MSG_COLLTIME_STRING = "msg_colltime";// 收藏时间，按时间倒序排列

	/**
	 * Application context, used only to format the message time on insert.
	 */
	private Context mContext = MyApplication.getInstance().getApplicationContext();
	private SQLiteDatabase db = null;

	public MyCollHelper(String phone) {
		db = DatabaseMan.getInstance().getDB(phone);
	}

	/**
	 * consortid is used only when b is true, to look up the group whose name is stored; b itself
	 * is written to msg_from. Only non-null message fields are put, so absent ones keep the column
	 * default.
	 */
	public synchronized void insertMessage(String consortid, boolean b, SIXmppMessage msg) {
		try {
			ContentValues cv = new ContentValues();
			if (msg.getId() != null) {
				cv.put(MESSAGE_ONCON_ID_STRING, msg.getId());
			}
			cv.put(MESSAGE_MSG_FROM_STRING, b);
			if (b) {
				ExtendedGroupInfo group = MessageSessionManager.getInstance().getGroup(consortid);
				if (group != null) {
					cv.put(MESSAGE_GROUPNAME_STRING, group.getName());
				}
			}

			if ((msg.getContentType().ordinal() + "") != null) {
				cv.put(MESSAGE_MSG_TYPE_STRING, msg.getContentType().ordinal());
			}
			if (msg.getFrom() != null) {
				cv.put(MESSAGE_FROM_STRING, msg.getFrom());
			}
			if ((msg.getTime() + "") != null) {
				cv.put(MESSAGE_RECEIVETIME_STRING, ChatMessageFormatter.formatMessageTime(mContext, msg.getTime()));
			}

			if (msg.getTextContent() != null) {
				cv.put(MESSAGE_MSG_TEXTDETAIL_STRING, msg.getTextContent() + "");
			}

			if (msg.getThumbnailPath() != null) {
				cv.put(MESSAGE_MSG_IMAGETHUMBNAIL_STRING, msg.getThumbnailPath() + "");
			}

			if (msg.getImagePath() != null) {
				cv.put(MESSAGE_MSG_IMAGE_PATH_STRING, msg.getImagePath() + "");
			}
			if (msg.getImageFileId() != null) {
				cv.put(MESSAGE_MSG_IMAGE_FILE_STRING, msg.getImageFileId() + "");
			}

			// For location messages the text content holds place text, longitude and latitude,
			// which parseLocationInfo splits into indexes 0, 1 and 2 of its result.
			if (SIXmppMessage.ContentType.TYPE_LOC == msg.getContentType()) {
				if (msg.getTextContent() != null) {
					String[] loc = ChatMessageViews.parseLocationInfo(msg.getTextContent());

					cv.put(MESSAGE_MSG_LOC_LONG_STRING, loc[1]);
					cv.put(MESSAGE_MSG_LOC_LAN_STRING, loc[2]);
					cv.put(MESSAGE_MSG_LOCINFO_STRING, loc[0]);
				}
			}
			// The voice length is derived from the audio file at that path at the moment the
			// message is collected.
			if (msg.getAudioPath() != null) {
				cv.put(MESSAGE_MSG_VOICEDETAIL_PATH_STRING, msg.getAudioPath() + "");
				cv.put(MESSAGE_MSG_VOICETIME_STRING, ChatMessageFormatter.getAudioDurationSeconds(msg.getAudioPath()));
			}
			if (msg.getAudioFileId() != null) {
				cv.put(MESSAGE_MSG_VOICEDETAIL_FILE_STRING, msg.getAudioFileId() + "");
			}
			// Stamps the collection time with the current date, using "-" as separator.
			cv.put(MESSAGE_MSG_COLLTIME_STRING,StringUtils2.formatDateWithSeparator("-"));

			db.insert(MESSAGE_TABLE_NAME_STRING, null, cv);

		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/**
	 * Returns an empty list when the table has no rows and null when any exception occurs, so
	 * callers must handle both cases.
	 */
	public synchronized ArrayList<MyCollData> queryAllMessageOfThread() {
		ArrayList<MyCollData> list = null;
		try {
			list = new ArrayList<MyCollData>();

			Cursor c = db.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME_STRING + " order by " + MESSAGE_MSG_COLLTIME_STRING + " DESC", null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {

						MyCollData m = cursor2Message(c);
						list.add(m);

					} while (c.moveToNext());
				}
				c.close();
			}

		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			list = null;
		}
		return list;

	}

	/**
	 * Removes every row whose onconid equals id; the id is bound as a parameter rather than
	 * concatenated into the SQL, so a null id matches no row.
	 */
	public synchronized void deleteMessage(String id) {
		try {
			String sql = "DELETE FROM " + MESSAGE_TABLE_NAME_STRING + " WHERE " + MESSAGE_ONCON_ID_STRING + "=?";
			db.execSQL(sql, new Object[] { id });
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/**
	 * Empties the table without dropping it.
	 */
	public synchronized void deleteAllMessage() {
		try {
			String sql = "DELETE FROM " + MESSAGE_TABLE_NAME_STRING;
			db.execSQL(sql);
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/**
	 * Maps the current cursor row to MyCollData, reading every column as a string, including the
	 * numeric type ordinal and the msg_from flag; the cursor position is not moved.
	 */
	private MyCollData cursor2Message(Cursor c) {
		MyCollData m = new MyCollData();
		m.setId(c.getString(c.getColumnIndex(MESSAGE_ONCON_ID_STRING)));
		m.setMsg_from(c.getString(c.getColumnIndex(MESSAGE_MSG_FROM_STRING)));
		m.setContentType(c.getString(c.getColumnIndex(MESSAGE_MSG_TYPE_STRING)));
		m.setFrom(c.getString(c.getColumnIndex(MESSAGE_FROM_STRING)));
		m.setGroupName(c.getString(c.getColumnIndex(MESSAGE_GROUPNAME_STRING)));
		m.setTime(c.getString(c.getColumnIndex(MESSAGE_RECEIVETIME_STRING)));
		m.setTextContent(c.getString(c.getColumnIndex(MESSAGE_MSG_TEXTDETAIL_STRING)));
		m.setThumbnailPath(c.getString(c.getColumnIndex(MESSAGE_MSG_IMAGETHUMBNAIL_STRING)));
		m.setImagePath(c.getString(c.getColumnIndex(MESSAGE_MSG_IMAGE_PATH_STRING)));
		m.setImageFileId(c.getString(c.getColumnIndex(MESSAGE_MSG_IMAGE_FILE_STRING)));
		m.setLocLong(c.getString(c.getColumnIndex(MESSAGE_MSG_LOC_LONG_STRING)));
		m.setLocLan(c.getString(c.getColumnIndex(MESSAGE_MSG_LOC_LAN_STRING)));
		m.setLocInfo(c.getString(c.getColumnIndex(MESSAGE_MSG_LOCINFO_STRING)));
		m.setVoicePath(c.getString(c.getColumnIndex(MESSAGE_MSG_VOICEDETAIL_PATH_STRING)));
		m.setVoiceFileId(c.getString(c.getColumnIndex(MESSAGE_MSG_VOICEDETAIL_FILE_STRING)));
		m.setVoiceTime(c.getString(c.getColumnIndex(MESSAGE_MSG_VOICETIME_STRING)));
		m.setCollTime(c.getString(c.getColumnIndex(MESSAGE_MSG_COLLTIME_STRING)));
		return m;
	}
}
