/*
 * Sends an app-wide ONCON_FRIEND_CHANGED broadcast through MyApplication each time the observed
 * content changes, whether or not selfChange is set.
 */
package com.ralreno.oncon.data.db;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.ralreno.oncon.application.MyApplication;

public class LocalContactContentObserver extends ContentObserver{
    
    public LocalContactContentObserver(Handler handler) {
        super(handler);
    }
    @Override
    public void onChange(boolean selfChange) {
        Intent intentBroadcast = new Intent("ONCON_FRIEND_CHANGED");
        MyApplication.getInstance().sendBroadcast(intentBroadcast);
    }
}
