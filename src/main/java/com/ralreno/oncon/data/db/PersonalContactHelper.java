/*
 * Stores, updates, deletes and reads personal contact backups in the personal_contact_backup table
 * of a database that DatabaseMan returns by name. getCVFromData is the one mapping from a
 * PersonalContactData to column values, and the insert and both updates share it. The three
 * readers copy the same 21 columns back by name, so a field added on one side must also be added
 * on the other. The owning account is kept in the extra_2 column, which is what findAll filters
 * on, and the batch insert runs calls to insertPC inside one transaction.
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.PersonalContactData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

//个人联系人
public class PersonalContactHelper {
	/**
	 * The constructor resolves this handle once and every method uses it without a null check, so
	 * if getDB returns null, each call fails with a NullPointerException.
	 */
	private SQLiteDatabase db;
	static final String TABLENAME = "reg_dept";
	
	public PersonalContactHelper(String db_name) {
		db = DatabaseMan.getInstance().getDB(db_name);
	}

	public synchronized void close() {
	}
	
	/**
	 * Builds the column map for one contact and puts every column even when its getter returns
	 * null. An update through this map therefore replaces all 21 columns, including uuid and
	 * contact_id, not only the ones that changed.
	 */
	public ContentValues getCVFromData(PersonalContactData contactData) {
		ContentValues cv = new ContentValues();
		cv.put("uuid", contactData.getUuid());
		cv.put("contact_id", contactData.getContactId());
		cv.put("name", contactData.getName());
		cv.put("hphone", contactData.getHphone());
		cv.put("ofphone", contactData.getOfphone());
		cv.put("mphone1", contactData.getMphone1());
		cv.put("mphone2", contactData.getMphone2());
		cv.put("mphone3", contactData.getMphone3());
		cv.put("fax", contactData.getFax());
		cv.put("email1", contactData.getEmail1());
		cv.put("email2", contactData.getEmail2());
		cv.put("email3", contactData.getEmail3());
		cv.put("company", contactData.getCompany());
		cv.put("department", contactData.getDepartment());
		cv.put("title", contactData.getTitle());
		cv.put("faddress", contactData.getFaddress());
		cv.put("waddress", contactData.getWaddress());
		cv.put("homepage", contactData.getHomepage());
		cv.put("onconaccount", contactData.getOnconaccount());
		cv.put("photo",contactData.getPhoto());
		// The account goes into extra_2, and findAll selects on this column, so a contact saved
		// with a null account is never returned by findAll for any non-null account.
		cv.put("extra_2", contactData.getAccount());
		return cv;
	}

	/**
	 * Inserts one row and discards the insert's return value, so the caller cannot tell whether
	 * the row was written.
	 */
	public void insertPC( PersonalContactData mData) {
		db.insert("personal_contact_backup", null, getCVFromData(mData));
	}
	
	/**
	 * setTransactionSuccessful is reached only after every insertPC returns. An exception from any
	 * of them is printed and swallowed, and endTransaction then rolls back the whole batch: for a
	 * list of 3 where the second throws, none of the 3 rows remain and the caller gets no signal.
	 * An empty list commits an empty transaction.
	 */
	public void insertPCTransaction(List<PersonalContactData> mPCs) {
		db.beginTransaction();
		try {
			for (int i=0;i<mPCs.size();i++) {
				insertPC( mPCs.get(i));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Overwrites every mapped column of all rows whose contact_id matches, including contact_id
	 * itself if contactData carries a different one. When no row matches, nothing changes and
	 * nothing is inserted.
	 */
	public void updatePCBYContactID(String contact_id,PersonalContactData contactData) {
		String where = "contact_id=?";
		String[] whereValue = { contact_id };
		db.update("personal_contact_backup",
				getCVFromData(contactData), where, whereValue);
	}
	
	/**
	 * Works like updatePCBYContactID but is keyed on uuid, so it can also move a row to the
	 * contact_id held in contactData.
	 */
	public void updatePCBYUUID(String uuid,PersonalContactData contactData) {
		String where = "uuid=?";
		String[] whereValue = { uuid };
		db.update("personal_contact_backup",
				getCVFromData(contactData), where, whereValue);
	}
	
	/**
	 * Removes every row with this contact_id across all accounts, because extra_2 is not part of
	 * the condition.
	 */
	public void deletePC(String contact_id) {
		String where = "contact_id=?";
		String[] whereValue = {contact_id};
		db.delete("personal_contact_backup", where, whereValue);
		Log.d("com.ralreno.yiwen_expert", "jordan-delete data'id " + contact_id);
	}
	
	/**
	 * Returns a contact built from the first row with this contact_id, or null when none matches.
	 * If several rows share the id, SQLite decides which comes first, since the query has no ORDER
	 * BY.
	 */
	public PersonalContactData getPCByContactId(String contact_id) {
		PersonalContactData contactData = null;
		Cursor cursor = db.rawQuery(
				"select * from personal_contact_backup where contact_id = ?",
				new String[] { contact_id });
		if (cursor.moveToFirst()) {
			contactData = new PersonalContactData();
			contactData.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
			contactData.setContactId(cursor.getString(cursor.getColumnIndex("contact_id")));
			contactData.setMphone1(cursor.getString(cursor.getColumnIndex("mphone1")));
			contactData.setName(cursor.getString(cursor.getColumnIndex("name")));
			contactData.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			contactData.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
			contactData.setEmail1(cursor.getString(cursor.getColumnIndex("email1")));
			contactData.setEmail2(cursor.getString(cursor.getColumnIndex("email2")));
			contactData.setEmail3(cursor.getString(cursor.getColumnIndex("email3")));
			contactData.setFaddress(cursor.getString(cursor.getColumnIndex("faddress")));
			contactData.setFax(cursor.getString(cursor.getColumnIndex("fax")));
			contactData.setHomepage(cursor.getString(cursor.getColumnIndex("homepage")));
			contactData.setHphone(cursor.getString(cursor.getColumnIndex("hphone")));
			contactData.setMphone2(cursor.getString(cursor.getColumnIndex("mphone2")));
			contactData.setMphone3(cursor.getString(cursor.getColumnIndex("mphone3")));
			contactData.setOfphone(cursor.getString(cursor.getColumnIndex("ofphone")));
			contactData.setOnconaccount(cursor.getString(cursor.getColumnIndex("onconaccount")));
			contactData.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			contactData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			contactData.setWaddress(cursor.getString(cursor.getColumnIndex("waddress")));
			contactData.setAccount(cursor.getString(cursor.getColumnIndex("extra_2")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return contactData;
	}

	/**
	 * Same lookup as getPCByContactId but keyed on uuid; only the first matching row is read, and
	 * null means no match.
	 */
	public PersonalContactData getPCByUUID(String uuid) {
		PersonalContactData contactData = null;
		Cursor cursor = db.rawQuery(
				"select * from personal_contact_backup where uuid = ?",
				new String[] { uuid });
		if (cursor.moveToFirst()) {
			contactData = new PersonalContactData();
			contactData.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
			contactData.setContactId(cursor.getString(cursor.getColumnIndex("contact_id")));
			contactData.setName(cursor.getString(cursor.getColumnIndex("name")));
			contactData.setMphone1(cursor.getString(cursor.getColumnIndex("mphone1")));
			contactData.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			contactData.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
			contactData.setEmail1(cursor.getString(cursor.getColumnIndex("email1")));
			contactData.setEmail2(cursor.getString(cursor.getColumnIndex("email2")));
			contactData.setEmail3(cursor.getString(cursor.getColumnIndex("email3")));
			contactData.setFaddress(cursor.getString(cursor.getColumnIndex("faddress")));
			contactData.setFax(cursor.getString(cursor.getColumnIndex("fax")));
			contactData.setHomepage(cursor.getString(cursor.getColumnIndex("homepage")));
			contactData.setHphone(cursor.getString(cursor.getColumnIndex("hphone")));
			contactData.setMphone2(cursor.getString(cursor.getColumnIndex("mphone2")));
			contactData.setMphone3(cursor.getString(cursor.getColumnIndex("mphone3")));
			contactData.setOfphone(cursor.getString(cursor.getColumnIndex("ofphone")));
			contactData.setOnconaccount(cursor.getString(cursor.getColumnIndex("onconaccount")));
			contactData.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			contactData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			contactData.setWaddress(cursor.getString(cursor.getColumnIndex("waddress")));
			contactData.setAccount(cursor.getString(cursor.getColumnIndex("extra_2")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return contactData;
	}
	
	 /** 
     * 得到所有的备份通讯录
     *  
     */  
   public ArrayList<PersonalContactData> findAll(String account){  
       // Selects every row whose extra_2 equals the account, in no defined order.
       Cursor c = db.rawQuery("select * from personal_contact_backup where extra_2 = ?", new String[]{account});  
       // The list is created before the cursor is read, so an account with no rows yields an empty
       // list, not null.
       ArrayList<PersonalContactData> contacts = new ArrayList<PersonalContactData>();  
       if(c.moveToFirst()){  
           do{  
        	   PersonalContactData contactData= new PersonalContactData();
				contactData.setUuid(c.getString(c.getColumnIndex("uuid")));
				contactData.setContactId(c.getString(c.getColumnIndex("contact_id")));
				contactData.setMphone1(c.getString(c.getColumnIndex("mphone1")));
				contactData.setName(c.getString(c.getColumnIndex("name")));
				contactData.setCompany(c.getString(c.getColumnIndex("company")));
				contactData.setDepartment(c.getString(c.getColumnIndex("department")));
				contactData.setEmail1(c.getString(c.getColumnIndex("email1")));
				contactData.setEmail2(c.getString(c.getColumnIndex("email2")));
				contactData.setEmail3(c.getString(c.getColumnIndex("email3")));
				contactData.setFaddress(c.getString(c.getColumnIndex("faddress")));
				contactData.setFax(c.getString(c.getColumnIndex("fax")));
				contactData.setHomepage(c.getString(c.getColumnIndex("homepage")));
				contactData.setHphone(c.getString(c.getColumnIndex("hphone")));
				contactData.setMphone2(c.getString(c.getColumnIndex("mphone2")));
				contactData.setMphone3(c.getString(c.getColumnIndex("mphone3")));
				contactData.setOfphone(c.getString(c.getColumnIndex("ofphone")));
				contactData.setOnconaccount(c.getString(c.getColumnIndex("onconaccount")));
				contactData.setPhoto(c.getString(c.getColumnIndex("photo")));
				contactData.setTitle(c.getString(c.getColumnIndex("title")));
				contactData.setWaddress(c.getString(c.getColumnIndex("waddress")));
				contactData.setAccount(c.getString(c.getColumnIndex("extra_2")));
				contacts.add(contactData); 
           }while(c.moveToNext());  
       }  
       if(c!=null){  
           c.close();  
       }  
       return contacts;  
   } 
   

	
}
