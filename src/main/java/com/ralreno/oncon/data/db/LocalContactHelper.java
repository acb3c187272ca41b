/*
 * Builds a list of device contacts that pairs each phone number with its contact's display name,
 * read from the Android contacts provider. getContacts loads all phone rows and all contact rows
 * through the two private readers, then joins them in memory on the contact id, which both readers
 * turn into a decimal string. Both readers use the application-wide content resolver, so without
 * contacts read permission the query fails, the error is logged and an empty list results.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.FriendData;
import com.umeng.common.Log;

import java.util.ArrayList;
import java.util.List;

public class LocalContactHelper {
	public static List<FriendData> getContacts() {
		List<FriendData> list = new ArrayList<FriendData>();
		List<FriendData> phonelist = getPhones();
		List<FriendData> namelist = getNames();
		// If either source is empty the join is skipped and an empty list is returned, never null.
		if (phonelist != null && phonelist.size() > 0 && namelist != null && namelist.size() > 0) {
			// Nested-loop join: each phone row takes the first contact with the same id, so a
			// contact with two numbers yields two entries sharing one name, and a phone whose id
			// has no contact row is dropped.
			for (FriendData phone : phonelist) {
				for (FriendData name : namelist) {
					if(phone.getContactid().equals(name.getContactid())){
						FriendData friend2 = new FriendData();
						friend2.setContactid(phone.getContactid());
						friend2.setContactName(name.getContactName());
						friend2.setMobile(phone.getMobile());
						list.add(friend2);
						break;
					}
				}
			}
		}
		return list;
	}

	/** 获取手机号码 */
	private static List<FriendData> getPhones() {
		List<FriendData> list = new ArrayList<FriendData>();

		ContentResolver cr = MyApplication.getInstance().getApplicationContext().getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
			// moveToFirst is false on an empty result, which leaves the list empty; any exception
			// inside the try is logged and the rows read so far are returned.
			if (cursor.moveToFirst()) {
				int index_contactid = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
				int index_mobile = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				do {
					long contactId = cursor.getLong(index_contactid);
					String concactid = contactId + "";
					FriendData fd = new FriendData();
					String number = cursor.getString(index_mobile);
					// Normalises the number, e.g. "+86138-0000-1111" becomes "+8613800001111" and
					// then "13800001111"; the second replaceAll removes every "+86", not only a
					// leading one.
					number = number.replaceAll("-", "");// xxx-xxxx-xxxx
					number = number.replaceAll("\\+86", "");// 去+86
					fd.setContactid(concactid);
					fd.setMobile(number);
					list.add(fd);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** 获取联系人名字 */
	private static List<FriendData> getNames() {
		List<FriendData> list = new ArrayList<FriendData>();

		ContentResolver cr = MyApplication.getInstance().getApplicationContext().getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

			if (cursor.moveToFirst()) {
				int index_contactid = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				int index_name = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				do {
					FriendData fd = new FriendData();
					long contactId = cursor.getLong(index_contactid);
					String concactid = contactId + "";
					String name = cursor.getString(index_name);
					fd.setContactid(concactid);
					fd.setContactName(name);
					list.add(fd);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

}
