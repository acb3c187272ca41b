/*
 * Keeps one account's face records in that account's database, taken from DatabaseMan.
 * getAllDefaultFace loads the built-in list into the table and into the application's face map.
 * parseFaceJsonFromNetToimage_name stores a server list and looks a face up, and the find methods
 * read rows back through one shared query. The instance is tied to a username and a still-open
 * handle. loadGifFaceNew fetches a face file on a background thread and sets it on an ImageView on
 * the main thread.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.GifFaceData;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FileUtils;

/**
 * The faces of an account, kept in the gifface table of its database. The built-in faces come
 * from the asset exprfile.txt, one face a line:
 * image_name,image_des,class_name,isclassImage,extension_name,display
 */
public final class FaceHelper {
	private static final String TABLE = "gifface";
	/**
	 * This column order fixes the getString positions in query and the keys read from each server
	 * object.
	 */
	private static final String[] COLUMNS = { "image_name", "isdefault", "image_des", "class_name", "isclassImage",
			"extension_name", "suburl", "display" };
	private static FaceHelper instance;
	private String username;
	/**
	 * Public handle shared with callers; getInstance replaces the instance once this handle has
	 * been closed.
	 */
	public SQLiteDatabase db;

	private FaceHelper(String username) {
		this.username = username;
		this.db = DatabaseMan.getInstance().getDB(username);
	}

	public static synchronized FaceHelper getInstance(String username) {
		// a logout closes every database (StringUtils2.clearUserCache): the next login opens its own
		if (instance == null || !instance.username.equals(username) || !instance.db.isOpen()) {
			instance = new FaceHelper(username);
		}
		return instance;
	}

	public final void delAll() {
		// Removes every face row, built-in and downloaded alike; the application's face map is not
		// touched.
		db.delete(TABLE, null, null);
	}

	/**
	 * Stores the built-in faces read from the face list; a missing list stores none.
	 */
	public static void getAllDefaultFace(InputStream in, SQLiteDatabase db, boolean isDefault) {
		if (in == null) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] f = line.trim().split(",");
				// Lines with fewer than six fields, blank lines included, are skipped.
				if (f.length < 6) {
					continue;
				}
				ContentValues cv = new ContentValues();
				cv.put("image_name", f[0]);
				// isDefault true stores "0" and false stores "1"; faces from the server list are
				// also stored with "1".
				cv.put("isdefault", isDefault ? "0" : "1");
				cv.put("image_des", f[1]);
				cv.put("class_name", f[2]);
				cv.put("isclassImage", f[3]);
				cv.put("extension_name", f[4]);
				cv.put("suburl", "");
				// display keeps the file name, while the face map gets it without its extension:
				// "smile.gif" is entered as "smile" under the face's description.
				cv.put("display", f[5]);
				db.insert(TABLE, null, cv);
				// "[描述]" in a message shows the face's image
				MyApplication.getFaceMap().put(f[1], f[5].split("\\.")[0]);
			}
			reader.close();
		} catch (Exception e) {
			// An error ends the load, and the rows already inserted stay in the table.
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/**
	 * The class images of the given kind, one per face group (the tabs of the face bar).
	 */
	public final ArrayList<GifFaceData> findClassCountByType(String isclassImage) {
		// isclassImage is matched as stored text, so the caller must pass the stored value
		// exactly.
		return query("isclassImage = ?", new String[] { isclassImage });
	}

	/**
	 * The faces of a group, without its class image.
	 */
	public final ArrayList<GifFaceData> findByClassNameAndNoClass(String className) {
		return query("class_name = ? AND isclassImage <> '1'", new String[] { className });
	}

	public final GifFaceData findImageByImageName(String imageName) {
		ArrayList<GifFaceData> list = query("image_name = ?", new String[] { imageName });
		// Several rows with one name give the one with the lowest _id; no row gives null.
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<GifFaceData> query(String where, String[] args) {
		return query(db, where, args);
	}

	private static ArrayList<GifFaceData> query(SQLiteDatabase db, String where, String[] args) {
		ArrayList<GifFaceData> list = new ArrayList<GifFaceData>();
		// Only the where clause and its arguments vary. Values go in as bound arguments, and rows
		// come back in _id order.
		Cursor c = db.rawQuery("SELECT " + TextUtils.join(",", COLUMNS) + " FROM " + TABLE + " WHERE " + where
				+ " ORDER BY _id", args);
		try {
			while (c.moveToNext()) {
				GifFaceData d = new GifFaceData();
				d.setImage_name(c.getString(0));
				d.setIsdefault(c.getString(1));
				d.setImage_des(c.getString(2));
				d.setClass_name(c.getString(3));
				d.setIsclassImage(c.getString(4));
				d.setExtension_name(c.getString(5));
				d.setSuburl(c.getString(6));
				d.setDisplay(c.getString(7));
				list.add(d);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Stores the faces of the server's list ({"response":[{column: value, ...}, ...]}) as
	 * downloaded faces and returns the one named faceName (its name, or its file name: the chat
	 * asks by the message's "smile.gif", the viewer by "smile").
	 */
	public static GifFaceData parseFaceJsonFromNetToimage_name(String json, SQLiteDatabase db, String faceName) {
		try {
			JSONArray list = new JSONObject(json).getJSONArray("response");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				ContentValues cv = new ContentValues();
				for (String col : COLUMNS) {
					// Every column in COLUMNS is copied, and a missing key stores "".
					cv.put(col, o.optString(col, ""));
				}
				// Overrides whatever isdefault the server sent.
				cv.put("isdefault", "1");
				// Deleting by image_name before inserting keeps one row per name, so a face sent
				// again replaces the old one.
				db.delete(TABLE, "image_name = ?", new String[] { cv.getAsString("image_name") });
				db.insert(TABLE, null, cv);
			}
		} catch (Exception e) {
			// A parse error stops the loop, but the rows already stored remain.
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		// Runs even after an error, so a face stored earlier can still be returned. Example:
		// image_name "smile" with extension_name "gif" matches both "smile" and "smile.gif".
		ArrayList<GifFaceData> found = query(db, "image_name = ? OR image_name || '.' || extension_name = ?",
				new String[] { faceName, faceName });
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Shows a downloaded face: from localPath when it is there, otherwise fetched from url into
	 * localPath first.
	 */
	public static void loadGifFaceNew(Context context, final String url, final String localPath, String fileName,
			final ImageView target, GifFaceData data) {
		// Created on the calling thread but bound to the main looper, so the post below always
		// runs on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					// An existing file is used as it is; only a missing one is downloaded.
					if (!new File(localPath).exists()) {
						FileUtils.downloadFile(localPath, url);
					}
					final Bitmap bitmap = BitmapFactory.decodeFile(localPath);
					// A file that cannot be decoded leaves the view unchanged.
					if (bitmap != null) {
						handler.post(new Runnable() {
							public void run() {
								target.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					// Download and decode errors are logged on the worker thread and never reach
					// the caller.
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
			}
		}).start();
	}
}
