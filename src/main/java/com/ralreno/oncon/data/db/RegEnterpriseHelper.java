/*
 * Reads and writes rows of the reg_enterprise table in a database fetched by name from DatabaseMan
 * when the helper is built. getAll and getValidateAppById run a query and pass each row to
 * cursorToValidateApp, which maps columns onto an Enterprise. insertEnterprise does the reverse
 * mapping through ContentValues, and delAll empties the table. The is_primary flag is stored as
 * the text "1" or "0" and read back as true only for "1".
 */
package com.ralreno.oncon.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ralreno.oncon.data.Enterprise;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 企业注册信息表操作
 */
public class RegEnterpriseHelper {
    /** 表名 */
    final static String TABLENAME = "reg_enterprise";

    /**
     * Set once in the constructor and used by every method, so all reads and writes go to the same
     * named database.
     */
    private SQLiteDatabase db;

    public RegEnterpriseHelper(String dbName) {
        db = DatabaseMan.getInstance().getDB(dbName);
    }

    /**
     * 获取所有企业注册信息，没有数据或出错时返回 null
     * 
     * @return
     */
    public ArrayList<Enterprise> getAll() {
        // Stays null unless the query returns at least one row, so an empty table or a caught
        // exception gives the caller null, not an empty list.
        ArrayList<Enterprise> list = null;
        Cursor c = null;
        try {
            c = db.rawQuery("select * from " + TABLENAME, null);

            if (c == null) {
                return list;
            }

            // moveToFirst returns false on an empty result, which skips creating the list; one
            // mapped Enterprise is added per row.
            if (c != null && c.moveToFirst()) {
                list = new ArrayList<Enterprise>();
                do {
                    list.add(cursorToValidateApp(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor even when mapping a row throws partway
            // through the loop.
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 游标转为企业注册信息实体
     * 
     * @param c
     * @return
     */
    public Enterprise cursorToValidateApp(Cursor c) {
        // Each column is found by name, so table column order does not matter; enter_cert fills
        // pic, review_status fills validateStatus and enter_postcode fills postCode.
        Enterprise app = new Enterprise();

        app.setContact_email(c.getString(c.getColumnIndex("contact_email")));
        app.setContact_fax(c.getString(c.getColumnIndex("contact_fax")));
        app.setContact_mobile(c.getString(c.getColumnIndex("contact_mobile")));
        app.setContact_name(c.getString(c.getColumnIndex("contact_name")));
        app.setCreate_time(c.getString(c.getColumnIndex("create_time")));
        app.setCreator(c.getString(c.getColumnIndex("creator")));
        app.setEnter_address(c.getString(c.getColumnIndex("enter_address")));
        app.setEnter_code(c.getString(c.getColumnIndex("enter_code")));
        app.setEnter_name(c.getString(c.getColumnIndex("enter_name")));
        // equals on the literal gives false for null or any text other than "1".
        app.setPrimary("1".equals(c.getString(c.getColumnIndex("is_primary"))));
        app.setRemark(c.getString(c.getColumnIndex("remark")));
        app.setValidateStatus(c.getString(c.getColumnIndex("review_status")));
        app.setPic(c.getString(c.getColumnIndex("enter_cert")));
        app.setPostCode(c.getString(c.getColumnIndex("enter_postcode")));
        return app;
    }

    /**
     * 添加企业注册信息
     * 
     * @param entData
     */
    public void insertEnterprise(Enterprise entData) {

        // enter_cert_filetype is written as an empty string and editable as "1" or "0", but
        // cursorToValidateApp reads neither column back.
        ContentValues cv = new ContentValues();
        cv.put("enter_code", entData.getEnter_code());
        cv.put("enter_name", entData.getEnter_name());
        cv.put("enter_cert", entData.getPic());
        cv.put("enter_cert_filetype", "");
        cv.put("enter_address", entData.getEnter_address());
        cv.put("enter_postcode", entData.getPostCode());
        cv.put("contact_name", entData.getContact_name());
        cv.put("contact_mobile", entData.getContact_mobile());
        cv.put("contact_email", entData.getContact_email());
        cv.put("contact_fax", entData.getContact_fax());
        cv.put("remark", entData.getRemark());
        cv.put("create_time", entData.getCreate_time());
        cv.put("creator", entData.getCreator());
        cv.put("review_status", entData.getValidateStatus());
        cv.put("is_primary", entData.isPrimary() ? "1" : "0");
        cv.put("editable", entData.isEditable() ? "1" : "0");

        // The row id returned by insert is discarded.
        db.insert(TABLENAME, null, cv);
    }

    /**
     * 获得企业注册信息
     * 
     * @param id
     * @return
     */
    public Enterprise getValidateAppById(String id) {
        Enterprise app = null;
        Cursor cursor = null;
        try {
            // enter_code is bound as a parameter, and only the first matching row is mapped.
            cursor = db.rawQuery("select * from " + TABLENAME + " where enter_code = ?", new String[] { id });
            if (cursor == null) {
                return null;
            }
            if (cursor != null && cursor.moveToFirst()) {
                app = cursorToValidateApp(cursor);
            }
        } catch (Exception e) {
            // The exception is logged and app keeps its current value, which is still null if the
            // failure came before mapping.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return app;
    }

    /**
     * 删除所有注册信息
     */
    public void delAll() {
        // Removes every row but leaves the table in place.
        db.execSQL("delete from " + TABLENAME);
    }
}
