/*
 * Keeps a local copy of public-account records in the all_public_account table of the database
 * that DatabaseMan hands out for the given code. Each row's seven columns are mapped to and from
 * PublicAccountData fields. Inserts, updates and keyed deletes each run in their own transaction
 * and commit only if every statement succeeds, while delAll deletes without one. Reads walk a
 * cursor from its first row and close it before returning. List reads and delAll stop early when
 * no database was obtained; the other methods use the handle directly.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;

import com.ralreno.oncon.data.PublicAccountData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class AllPublicAccountHelper {

    /**
     * Set once in the constructor; every method works on this one database.
     */
    private SQLiteDatabase db;

    public AllPublicAccountHelper(String code) {
        db = DatabaseMan.getInstance().getDB(code);
    }

    /**
     * 添加公共帐号
     */
    public void add(List<PublicAccountData> list) {
        // All rows go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch, so the table never holds
        // part of a list. An empty list commits nothing.
        try {
            db.beginTransaction();
            for (PublicAccountData data : list) {
                db.execSQL("insert into all_public_account (pubaccount_id, pubaccount_name, pubaccount_desc, is_auth, is_attend, upd_time, category_id) values (?,?,?,?,?,?,?)", new Object[]{
                        data.id, data.name, data.desc, data.is_auth, data.is_attend, data.upd_time, data.category_id
                });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same insert as add, for a single record in its own transaction.
     */
    public void addOne(PublicAccountData data) {
        try {
            db.beginTransaction();
            db.execSQL("insert into all_public_account (pubaccount_id, pubaccount_name, pubaccount_desc, is_auth, is_attend, upd_time, category_id) values (?,?,?,?,?,?,?)", new Object[]{
                    data.id, data.name, data.desc, data.is_auth, data.is_attend, data.upd_time, data.category_id
            });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Matches on pubaccount_id alone, so the other fields of data are ignored, and an unknown id
     * deletes nothing.
     */
    public void del(PublicAccountData data) {
        try {
            db.beginTransaction();
            db.execSQL("delete from all_public_account where pubaccount_id = ?", new Object[]{data.id});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every account whose category_id equals the argument; a category with no rows is a
     * no-op.
     */
    public void delByCategoryId(String category_id) {
        try {
            db.beginTransaction();
            db.execSQL("delete from all_public_account where category_id = ?", new Object[]{category_id});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void upd(PublicAccountData data) {
        try {
            db.beginTransaction();
            // Placeholders bind in order, so id comes last to fill the where clause; every other
            // column is overwritten, with NULL wherever a field of data is null.
            db.execSQL("update all_public_account set pubaccount_name = ?, pubaccount_desc = ?, is_auth = ?, is_attend = ?, upd_time = ?, category_id = ? where pubaccount_id = ?", new Object[]{
                    data.name, data.desc, data.is_auth, data.is_attend, data.upd_time, data.category_id, data.id
            });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<PublicAccountData> findAll() {
        ArrayList<PublicAccountData> list = new ArrayList<PublicAccountData>();
        // Without a database handle this returns an empty list, whereas the two category finds
        // below return null in the same case.
        if (db == null) {
            return list;
        }
        Cursor cursor = db.rawQuery("select pubaccount_id, pubaccount_name, pubaccount_desc, is_auth, is_attend, upd_time, category_id from all_public_account", null);
        if (cursor != null) {
            // moveToFirst is false on an empty result, so the do-while body runs only when at
            // least one row exists; columns are read by position, matching the order of the
            // select.
            if (cursor.moveToFirst()) {
                do {
                    PublicAccountData data = new PublicAccountData();
                    data.id = cursor.getString(0);
                    data.name = cursor.getString(1);
                    data.desc = cursor.getString(2);
                    data.is_auth = cursor.getString(3);
                    data.is_attend = cursor.getString(4);
                    data.upd_time = cursor.getString(5);
                    data.category_id = cursor.getString(6);
                    list.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns only the is_attend value of the account, or null when the id is not stored.
     */
    public String findOneById(String pubaccount_id) {
        String is_attend = null;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select is_attend from all_public_account where pubaccount_id = ?", new String[]{pubaccount_id});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    is_attend = cursor.getString(cursor.getColumnIndex("is_attend"));
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return is_attend;
    }

    /**
     * Fills name, description, flags, time and category from the row but leaves id unset; returns
     * null when no row has that id.
     */
    public PublicAccountData findOne(String pubaccount_id) {
        PublicAccountData data = null;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select pubaccount_name, pubaccount_desc, is_auth, is_attend, upd_time, category_id from all_public_account where pubaccount_id = ?", new String[]{pubaccount_id});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    data = new PublicAccountData();
                    data.name = cursor.getString(cursor.getColumnIndex("pubaccount_name"));
                    data.desc = cursor.getString(cursor.getColumnIndex("pubaccount_desc"));
                    data.is_auth = cursor.getString(cursor.getColumnIndex("is_auth"));
                    data.is_attend = cursor.getString(cursor.getColumnIndex("is_attend"));
                    data.upd_time = cursor.getString(cursor.getColumnIndex("upd_time"));
                    data.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return data;
    }

    public ArrayList<PublicAccountData> find(String category_id) {
        ArrayList<PublicAccountData> list = new ArrayList<PublicAccountData>();
        // A missing handle yields null here rather than an empty list, so callers have to handle
        // both null and empty.
        if (db == null) {
            return null;
        }
        Cursor cursor = db.rawQuery("select pubaccount_id, pubaccount_name, pubaccount_desc, is_auth, is_attend, upd_time, category_id from all_public_account where category_id = ?", new String[]{category_id});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    PublicAccountData data = new PublicAccountData();
                    data.id = cursor.getString(0);
                    data.name = cursor.getString(1);
                    data.desc = cursor.getString(2);
                    data.is_auth = cursor.getString(3);
                    data.is_attend = cursor.getString(4);
                    data.upd_time = cursor.getString(5);
                    data.category_id = cursor.getString(6);
                    list.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    public ArrayList<PublicAccountData> find(String category_id,String start,String limit) {
        ArrayList<PublicAccountData> list = new ArrayList<PublicAccountData>();
        if (db == null) {
            return null;
        }
        // SQLite reads "limit a, b" as offset a, then count b: start "20" with limit "10" skips 20
        // matching rows and returns up to the next 10. No order by is given, so pages follow the
        // order in which SQLite scans the rows.
        Cursor cursor = db.rawQuery("select pubaccount_id, pubaccount_name, pubaccount_desc, is_auth, is_attend, upd_time, category_id from all_public_account where category_id = ? limit ?, ?", new String[]{category_id,start,limit});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    PublicAccountData data = new PublicAccountData();
                    data.id = cursor.getString(0);
                    data.name = cursor.getString(1);
                    data.desc = cursor.getString(2);
                    data.is_auth = cursor.getString(3);
                    data.is_attend = cursor.getString(4);
                    data.upd_time = cursor.getString(5);
                    data.category_id = cursor.getString(6);
                    list.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    public void delAll() {
        if (db == null) {
            return;
        }
        // A null where clause deletes every row; no transaction is opened here.
        db.delete("all_public_account", null, null);
    }
}
