/*
 * Records which members are marked for attention, as pairs of enter_code and empid in the
 * attention table, with lookups, inserts and deletes on those pairs. findAll joins the pairs with
 * the member table to add each member's name and first mobile number.
 */
package com.ralreno.oncon.data.db;

import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.AttentionData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class AttentionHelper {
    private SQLiteDatabase db;

    public AttentionHelper(String code) {
        db = DatabaseMan.getInstance().getDB(code);
    }

    /**
     * True when at least one row has this enter_code and empid pair.
     */
    public boolean findOne(String entercode, String empid) {
        boolean isExist = false;
        Cursor cursor = db.rawQuery("select * from attention where enter_code=? and empid=?", new String[]{entercode, empid});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                isExist = true;
            }
            cursor.close();
        }
        return isExist;
    }

    public void add(AttentionData data) {
        // Single insert, run outside any transaction.
        db.execSQL("insert into attention (enter_code, empid) values (?,?)", new Object[]{data.getEnter_code(), data.getEmpid()});
    }

    /**
     * Synchronized on this helper, so two threads sharing it cannot interleave batches; all
     * inserts commit together, or roll back together if one throws.
     */
    public synchronized void add(List<AttentionData> list) {
        try{
            db.beginTransaction();
            for (AttentionData data : list) {
                db.execSQL("insert into attention (enter_code, empid) values (?,?)", new Object[]{data.getEnter_code(), data.getEmpid()});
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    public ArrayList<AttentionData> findAll() {
        ArrayList<AttentionData> list = null;
        // Inner join: attention pairs without a matching member row are left out.
        Cursor cursor = db.rawQuery("select a.enter_code, a.empid, m.name, m.mobile from attention a, member m where a.enter_code = m.enter_code and a.empid = m.empid", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The list is created only once a row exists, so an empty result returns null
                // instead of an empty list.
                list = new ArrayList<AttentionData>();
                do {
                    try {
                        AttentionData data = new AttentionData();
                        data.setEnter_code(cursor.getString(0));
                        data.setEmpid(cursor.getString(1));
                        data.setName(cursor.getString(2));
                        // only the first of several '|'-separated numbers is kept
                        String[] tmp = cursor.getString(3).split("\\|");
                        // A stored value of "|" splits to an empty array, which gives a null
                        // mobile.
                        data.setMobile(tmp.length > 0 ? tmp[0] : null);
                        list.add(data);
                    } catch (Exception e) {
                        // A null mobile column makes split throw; that row is logged and skipped
                        // while the loop goes on.
                        Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    public void del(String entercode, String empid) {
        db.execSQL("delete from attention where enter_code=? and empid=?", new Object[]{entercode, empid});
    }

    public void delAll() {
        db.delete("attention", null, null);
    }
}
