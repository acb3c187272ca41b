/*
 * Opens the contact screen and relays the chosen contacts to one listener, using a single static
 * instance. getInstance keeps the first listener until clear(). returnSelectContacts wraps the
 * array it receives in a JSON object and passes the text on.
 */
package com.ralreno.core.util.js;

import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectContacts implements Serializable {
    private static final long serialVersionUID = 1L;

    private Context ctx;

    private SelectContactsListener mSelectContactsListener;

    public interface SelectContactsListener {
        public void selectContacts(String result);
    }

    private static SelectContacts instance;

    public static SelectContacts getInstance(Context context, SelectContactsListener listener) {
        if (instance == null) {
            instance = new SelectContacts(context, listener);
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    private SelectContacts(Context ctx, SelectContactsListener listener) {
        this.ctx = ctx;
        this.mSelectContactsListener = listener;
    }

    /**
     * 选择联系人
     */
    public void selectContacts() {
        Intent intent = new Intent(ctx, ContactMsgCenterActivity.class);
        intent.putExtra("launch", 17);
        ctx.startActivity(intent);
    }

    public void returnSelectContacts(JSONArray array) {
        try {
            JSONObject object = new JSONObject();
            // The array is wrapped under "data": [{…},{…}] becomes {"data":[{…},{…}]}. A null
            // listener or any exception means nothing is delivered.
            object.put("data", array);

            if (mSelectContactsListener != null) {
                mSelectContactsListener.selectContacts(object.toString());
            }
        } catch (Exception e) {
        }
    }

}
