/*
 * Works on the phone's address book through the application's ContentResolver, kept in a lazily
 * built singleton. Searches run over the friend list from LocalContactHelper, matching name,
 * pinyin initials or number; searchHasEmail joins that list with the first e-mail address of each
 * contact. For sync, getContactsLocal folds ContactsContract data rows into one
 * PersonalContactData per raw contact. insert and updatePhone turn such a record back into a batch
 * of data-row inserts through addDataOps and addRow. Most resolver failures are logged and give
 * null, -1 or an empty list.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.PersonalContactData;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's own contacts: searching them by name, pinyin or number, and reading and writing
 * them whole for the personal contact sync.
 */
public class ContactManager {

	private static ContactManager instance;
	private final ContentResolver resolver;

	private ContactManager(Context context) {
		// Only the application context is stored, so the singleton does not keep the asking
		// activity.
		resolver = context.getApplicationContext().getContentResolver();
	}

	/**
	 * Only the first call's context is used; later contexts are ignored until clearInstance drops
	 * the instance.
	 */
	public static synchronized ContactManager instance(Context context) {
		if (instance == null) {
			instance = new ContactManager(context);
		}
		return instance;
	}

	public static synchronized void clearInstance() {
		instance = null;
	}

	/** Friends whose name, its pinyin initials or number contain keyword ("" gives all). */
	public ArrayList<FriendData> search(String keyword) {
		// A null keyword counts as empty. The keyword is trimmed and lower-cased, so " ZS " looks
		// for "zs".
		String key = keyword == null ? "" : keyword.trim().toLowerCase();
		ArrayList<FriendData> result = new ArrayList<FriendData>();
		for (FriendData friend : LocalContactHelper.getContacts()) {
			String name = friend.getContactName() == null ? "" : friend.getContactName();
			// Example: the name 张三 has initials "zs", so keyword "zs" matches it. The mobile test
			// is a plain substring, so "138" matches any number containing it.
			if (key.length() == 0 || name.toLowerCase().contains(key) || initials(name).contains(key)
					|| (friend.getMobile() != null && friend.getMobile().contains(key))) {
				result.add(friend);
			}
		}
		return result;
	}

	/** Like search, but only friends with an e-mail address, which is filled in. */
	public ArrayList<FriendData> searchHasEmail(String keyword) {
		Map<String, String> emails = new LinkedHashMap<String, String>();
		Cursor c = query(Email.CONTENT_URI, new String[] { Email.CONTACT_ID, Email.ADDRESS });
		if (c != null) {
			try {
				while (c.moveToNext()) {
					// A contact with several addresses keeps the first one the provider returns.
					if (!emails.containsKey(c.getString(0))) {
						emails.put(c.getString(0), c.getString(1));
					}
				}
			} finally {
				c.close();
			}
		}
		ArrayList<FriendData> result = new ArrayList<FriendData>();
		for (FriendData friend : search(keyword)) {
			// Friends are joined on their contact id against Email.CONTACT_ID; a friend with no
			// entry or an empty address is left out.
			String email = emails.get(friend.getContactid());
			if (!TextUtils.isEmpty(email)) {
				// Sets the address on the FriendData object taken from the search result before
				// adding it.
				friend.email = email;
				result.add(friend);
			}
		}
		return result;
	}

	public boolean isExistsInContact(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return false;
		}
		for (FriendData friend : LocalContactHelper.getContacts()) {
			// Uses exact string equality, so "138 0000 0000" and "13800000000" do not match.
			if (mobile.equals(friend.getMobile())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds one letter per character: for a Chinese character, the first letter of its first
	 * pinyin reading; otherwise the character lower-cased. So "Tom张" gives "tomz".
	 */
	private static String initials(String name) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(i));
			sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : Character.toLowerCase(name.charAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Returns null instead of throwing, so every caller checks for null before reading.
	 */
	private Cursor query(Uri uri, String[] projection) {
		try {
			return resolver.query(uri, projection, null, null, null);
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			return null;
		}
	}

	/** Every phone contact with its name, numbers, e-mails and company. */
	public ArrayList<PersonalContactData> getContactsLocal() {
		// Keyed by raw contact id in first-seen order, so all data rows of one raw contact land on
		// one record whatever order the provider returns them in.
		Map<String, PersonalContactData> byId = new LinkedHashMap<String, PersonalContactData>();
		Cursor c = query(Data.CONTENT_URI, new String[] { Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2,
				Data.DATA4 });
		if (c == null) {
			return new ArrayList<PersonalContactData>();
		}
		try {
			while (c.moveToNext()) {
				String id = c.getString(0);
				PersonalContactData p = byId.get(id);
				if (p == null) {
					p = new PersonalContactData();
					p.setContactId(id);
					byId.put(id, p);
				}
				String mime = c.getString(1);
				String value = c.getString(2);
				// DATA1 holds the main value of every kind read here: display name, number,
				// address or company.
				if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
					p.setName(value);
				} else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
					// DATA2 is the phone type, which addPhone uses to choose the slot.
					addPhone(p, c.getInt(3), value);
				} else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
					// Up to three addresses fill the e-mail slots in row order; any further ones
					// are not kept.
					if (p.getEmail1() == null) {
						p.setEmail1(value);
					} else if (p.getEmail2() == null) {
						p.setEmail2(value);
					} else if (p.getEmail3() == null) {
						p.setEmail3(value);
					}
				} else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
					p.setCompany(value);
					// DATA4 of an organization row is the job title.
					p.setTitle(c.getString(4));
				}
			}
		} finally {
			c.close();
		}
		// The returned list follows the order in which raw contacts were first met.
		return new ArrayList<PersonalContactData>(byId.values());
	}

	/**
	 * A home, work or fax number goes to its own slot while that slot is empty. Any other type, or
	 * a second number of a taken type, falls into the first empty mobile slot; for example, two
	 * home numbers give Hphone and Mphone1. Once all slots are full, the number is not kept.
	 */
	private static void addPhone(PersonalContactData p, int type, String number) {
		if (type == Phone.TYPE_HOME && p.getHphone() == null) {
			p.setHphone(number);
		} else if (type == Phone.TYPE_WORK && p.getOfphone() == null) {
			p.setOfphone(number);
		} else if ((type == Phone.TYPE_FAX_WORK || type == Phone.TYPE_FAX_HOME) && p.getFax() == null) {
			p.setFax(number);
		} else if (p.getMphone1() == null) {
			p.setMphone1(number);
		} else if (p.getMphone2() == null) {
			p.setMphone2(number);
		} else if (p.getMphone3() == null) {
			p.setMphone3(number);
		}
	}

	/** Adds the contact to the phone; returns its raw contact id, or -1. */
	public long insert(PersonalContactData data) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Null account type and name create a raw contact that belongs to no sync account.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		// rawId -1 makes every data row refer back to the raw contact made by operation 0 of the
		// same batch.
		addDataOps(ops, data, -1);
		try {
			// Result 0 belongs to the raw contact insert, so its uri carries the new raw contact
			// id.
			Uri uri = resolver.applyBatch(ContactsContract.AUTHORITY, ops)[0].uri;
			return ContentUris.parseId(uri);
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			return -1;
		}
	}

	/** Replaces the name, numbers, e-mails and company of the contact. */
	public void updatePhone(String contactId, PersonalContactData data) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Deleting every data row of the raw contact and inserting the new ones in one batch
		// replaces the contact, so fields left empty in data are removed from the phone.
		ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
				.withSelection(Data.RAW_CONTACT_ID + " = ?", new String[] { contactId }).build());
		// contactId must be a numeric raw contact id, as getContactsLocal gives; otherwise
		// parseLong throws before the batch runs.
		addDataOps(ops, data, Long.parseLong(contactId));
		try {
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	public void delete(String contactId) {
		try {
			// Deletes by raw contact id; an id with no row deletes nothing.
			resolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + " = ?", new String[] { contactId });
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/**
	 * Adds one insert per non-empty field, each with a fixed type per slot. The three mobiles
	 * become TYPE_MOBILE, and fax becomes TYPE_FAX_WORK whatever type it had when read.
	 */
	private static void addDataOps(List<ContentProviderOperation> ops, PersonalContactData data, long rawId) {
		addRow(ops, rawId, StructuredName.CONTENT_ITEM_TYPE, data.getName(), 0, null);
		addRow(ops, rawId, Phone.CONTENT_ITEM_TYPE, data.getMphone1(), Phone.TYPE_MOBILE, null);
		addRow(ops, rawId, Phone.CONTENT_ITEM_TYPE, data.getMphone2(), Phone.TYPE_MOBILE, null);
		addRow(ops, rawId, Phone.CONTENT_ITEM_TYPE, data.getMphone3(), Phone.TYPE_MOBILE, null);
		addRow(ops, rawId, Phone.CONTENT_ITEM_TYPE, data.getHphone(), Phone.TYPE_HOME, null);
		addRow(ops, rawId, Phone.CONTENT_ITEM_TYPE, data.getOfphone(), Phone.TYPE_WORK, null);
		addRow(ops, rawId, Phone.CONTENT_ITEM_TYPE, data.getFax(), Phone.TYPE_FAX_WORK, null);
		addRow(ops, rawId, Email.CONTENT_ITEM_TYPE, data.getEmail1(), Email.TYPE_WORK, null);
		addRow(ops, rawId, Email.CONTENT_ITEM_TYPE, data.getEmail2(), Email.TYPE_HOME, null);
		addRow(ops, rawId, Email.CONTENT_ITEM_TYPE, data.getEmail3(), Email.TYPE_OTHER, null);
		addRow(ops, rawId, Organization.CONTENT_ITEM_TYPE, data.getCompany(), Organization.TYPE_WORK, data.getTitle());
	}

	private static void addRow(List<ContentProviderOperation> ops, long rawId, String mime, String value, int type,
			String data4) {
		// Null and empty values add no row, so blank fields never create empty contact data.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		// A negative rawId means the raw contact is being inserted in this same batch, at index 0.
		if (rawId < 0) {
			b.withValueBackReference(Data.RAW_CONTACT_ID, 0);
		} else {
			b.withValue(Data.RAW_CONTACT_ID, rawId);
		}
		b.withValue(Data.MIMETYPE, mime).withValue(Data.DATA1, value);
		// Type 0 is passed only for the name row, which gets no DATA2.
		if (type != 0) {
			b.withValue(Data.DATA2, type);
		}
		// Only the organization row passes a title in DATA4.
		if (data4 != null) {
			b.withValue(Data.DATA4, data4);
		}
		ops.add(b.build());
	}
}
