/*
 * Keeps contacts in memory as name and number pairs. An insert on the raw contacts URI appends an
 * empty pair and returns its id. Later inserts on any other URI fill that id's name or number by
 * MIME type. Queries return either every stored number or every stored name with its id. A
 * contact's id is its list position plus one, so its raw contact must be inserted before any of
 * its data.
 */
package com.ralreno.oncon.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts app for the tests, which Robolectric lacks: raw contacts, each with a name
 * and a number, read back through the Phone and Contacts tables.
 */
public class PhoneContactsProvider extends ContentProvider {

	/** id - 1 -> { name, number } */
	private final List<String[]> contacts = new ArrayList<String[]>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The id is the list size after the add, so the third raw contact inserted comes back as
		// the raw contacts URI with 3 appended.
		if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
			contacts.add(new String[2]);
			return ContentUris.withAppendedId(uri, contacts.size());
		}
		// A missing raw contact id fails the unboxing, and an id that was never returned fails the
		// list lookup.
		long id = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
		String[] contact = contacts.get((int) id - 1);
		// Data of any other MIME type is dropped, though its URI is still returned.
		if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
			contact[0] = values.getAsString(StructuredName.GIVEN_NAME);
		} else if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
			contact[1] = values.getAsString(Phone.NUMBER);
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// The projection, selection and order are ignored. Every URI other than the Phone one gets
		// the contact id and display name columns.
		boolean phones = uri.equals(Phone.CONTENT_URI);
		MatrixCursor cursor = new MatrixCursor(phones ? new String[] { Phone.CONTACT_ID, Phone.NUMBER }
				: new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
		for (int i = 0; i < contacts.size(); i++) {
			// Contacts without the chosen field get no row, and each row is the 1-based id with
			// the value.
			String value = contacts.get(i)[phones ? 1 : 0];
			if (value != null) {
				cursor.addRow(new Object[] { i + 1, value });
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
