/*
 * Stores and looks up video conference details by message id in the video_conf table. add copies
 * title, image, roomid and content into ContentValues under the given msgid and inserts them,
 * synchronized on the helper instance. find queries by msgid and returns null when no row matches
 * or an error is caught. The msgid itself is not copied onto the result.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.VideoConfData;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 视频会议数据 操作
 * 
 */

public class VideoConfHelper {

	private SQLiteDatabase db;

	public VideoConfHelper(String dbName) {
		db = DatabaseMan.getInstance().getDB(dbName);
	}

	public VideoConfData find(String Msgid) {

		VideoConfData mue = null;

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					"select * from video_conf where msgid = ?",
					new String[] { Msgid });

			if (cursor == null) {
				return mue;
			}

			if (cursor != null && cursor.moveToFirst()) {
				// A new object is built for each matching row, so with several rows the last one
				// is returned.
				do {
					mue = new VideoConfData();
					mue.roomid = cursor.getString(cursor.getColumnIndex("roomid"));
					mue.image = cursor.getString(cursor.getColumnIndex("image"));
					mue.content = cursor.getString(cursor.getColumnIndex("content"));
					mue.title = cursor.getString(cursor.getColumnIndex("title"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				try {
					// Closing has its own try, so an error while closing does not escape find.
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
		return mue;
	}

	public synchronized void add(VideoConfData data, String msgid) {
		try {

			ContentValues cv = new ContentValues();
			cv.put("msgid", msgid);
			cv.put("title", data.title);
			cv.put("image", data.image);
			cv.put("roomid", data.roomid);
			cv.put("content", data.content);
			// Any exception from building or inserting the row is caught here and not rethrown.
			db.insert("video_conf", null, cv);

		} catch (Exception e) {

		}
	}

}
