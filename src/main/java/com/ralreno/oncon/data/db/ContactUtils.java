/*
 * Static helpers over the Android contacts provider: they find a contact by phone number or id,
 * return a sorted cursor over all contacts, delete a contact's raw contacts and open the system
 * editor for a contact. All calls go through the application's ContentResolver, and each method
 * closes its cursor before returning except createNativeCursor, whose cursor the caller owns.
 * Editing takes two steps: queryForRawContactId maps a contact id to a raw contact id, then
 * doEditContact starts ACTION_EDIT on that raw contact's URI.
 */
package com.ralreno.oncon.data.db;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.Toast;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.util.concurrent.locks.ReentrantLock;

public class ContactUtils {
	
	/**
	 * Request code that doEditContact passes to startActivityForResult, so the activity's
	 * onActivityResult can tell when the editor returns.
	 */
	public static final int CODE_CONTACT_EDIT = 123124;
	
	/**
	 * Returns the CONTACT_ID of the first phone row whose NUMBER equals the argument as SQL text
	 * equality, or 0 when the cursor is null or empty; the same number stored with other spacing
	 * or prefixes does not match.
	 */
	public static long getContactIdByNumber(String phoneNumber){
		String[] proj = {Phone.DISPLAY_NAME, Phone.CONTACT_ID};
		
		String where = Phone.NUMBER + " = ?";
		Cursor c = MyApplication.getInstance().getContentResolver().query(Phone.CONTENT_URI, proj, where, new String[] { phoneNumber }, null);

		if(c == null){
			return 0;
		}else if(c.moveToFirst()){
			long _id = c.getLong(c.getColumnIndex(Phone.CONTACT_ID));
			c.close();
			return _id;
		}else{
			if(c != null && !c.isClosed()){
				c.close();
				c = null;
			}
			return 0;
		}
		
	}

	/**
	 * Uses the same number match as getContactIdByNumber but only asks whether a row exists; a
	 * query exception is logged and gives false.
	 */
	public static boolean isLocalContactByNumber(String phoneNumber){
		boolean isLocal = false;
		String[] proj = {Phone.DISPLAY_NAME};
		String where = Phone.NUMBER + " = ?";
		try{
			Cursor c = MyApplication.getInstance().getContentResolver().query(Phone.CONTENT_URI, proj, where, new String[] { phoneNumber }, null);
			if(c == null){
				isLocal = false;
			}else if(c.moveToFirst()){
				isLocal = true;
				c.close();
			}else{
				isLocal = false;
				c.close();
				c = null;
			}
		}catch(Exception e){
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		
		return isLocal;
	}
	
	public static boolean isLocalContactById(long contactId){
		boolean isLocal = false;
		String[] proj = {Contacts.DISPLAY_NAME};
		// The long id is concatenated into the selection, so no selection arguments are passed.
		String where = Contacts._ID + " = " + String.valueOf(contactId);
		try{
			Cursor c = MyApplication.getInstance().getContentResolver().query(Contacts.CONTENT_URI, proj, where, null, null);
			if(c == null){
				isLocal = false;
			}else if(c.moveToFirst()){
				isLocal = true;
				c.close();
			}else{
				isLocal = false;
				c.close();
				c = null;
			}
		}catch(Exception e){
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		
		return isLocal;
	}
	
	
	/**
	 * Sorts by display name with the LOCALIZED collation. setNotificationUri ties the cursor to
	 * Contacts.CONTENT_URI so it learns of contact changes. The caller must close the cursor,
	 * which is null when the query fails.
	 */
	public static Cursor createNativeCursor() {
		ContentResolver resolver = MyApplication.getInstance().getContentResolver();
		Cursor lAndroidCursor = null;
		Uri lUri = Contacts.CONTENT_URI;
		ReentrantLock lReentrantLock = new ReentrantLock();
		try {
			lReentrantLock.lock();
			
			
			//查询排序
			lAndroidCursor = resolver.query(lUri, null, null, null, "display_name COLLATE LOCALIZED ASC");
			
			lAndroidCursor.setNotificationUri(resolver, lUri);
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			lReentrantLock.unlock();
		}
		return lAndroidCursor;
	}

	
	/**
	 * Matches RawContacts rows on the contact_id column, so every raw contact that belongs to the
	 * aggregated contact is removed.
	 */
	public static void doDeleteContact(long _id) {
		String[] args = new String[] { String.valueOf(_id) };
		Uri uri = RawContacts.CONTENT_URI;
		MyApplication.getInstance().getContentResolver().delete(
				uri,  Phone.CONTACT_ID + "=?", args);
	}
	
	
	public static void doEditContact(Activity activity, long _id){
		try {
		    long rawContactId = queryForRawContactId(_id);
		    // 0xFFFF is what queryForRawContactId returns when it finds no raw contact; in that
		    // case no editor is started.
		    if (rawContactId != 0xFFFF) {
		        Uri rawContactUri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId);
		        Intent editIntent = new Intent(Intent.ACTION_EDIT, rawContactUri);
				activity.startActivityForResult(editIntent,
						CODE_CONTACT_EDIT);
		    }
		}catch(Exception e) {
			//查看联系人可能出现的错误
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			// Shown when starting the editor throws, for instance when no activity handles
			// ACTION_EDIT for this URI.
			Toast.makeText(activity, R.string.devices_error, Toast.LENGTH_LONG).show();
		}
	}
	
	public static long queryForRawContactId(long _id) {
		Uri rawContactUri = RawContacts.CONTENT_URI;
		String[] columns = new String[] {Data._ID};
	    String selection = RawContacts.CONTACT_ID + "=" + _id;
	    Cursor cursor = MyApplication.getInstance().getContentResolver().query(rawContactUri, columns, selection,
	            null, null);
	    // Returned when the cursor is null or empty. When the contact has several raw contacts,
	    // only the first row's id is used.
	    long rawContactId = 0xFFFF;
	    if (cursor != null && cursor.moveToFirst()) {
	        rawContactId = cursor.getLong(0);
	    }
	    if (cursor != null) {
	    	cursor.close();
	    }
	    return rawContactId;
	}
	
}
