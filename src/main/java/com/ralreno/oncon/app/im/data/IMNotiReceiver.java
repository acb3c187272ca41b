/*
 * On the "ONCON_IM_HEARTBEAT" action, fills in the IM account if its username is empty, touches
 * three IM singletons and starts the heartbeat with that account. Any other action is ignored.
 */
package com.ralreno.oncon.app.im.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppAccout;

import unnamed.ImManager;
import unnamed.ImNotificationManager;
import unnamed.MessageSessionManager;
import unnamed.StringCache;

/**
 * 收到心跳广播时，确保账号和IM相关组件已初始化，并启动心跳
 */
public class IMNotiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("ONCON_IM_HEARTBEAT".equals(intent.getAction())) {
            // The account reference is read before initAccount, and that same reference is passed
            // to startHeartBeat.
            SIXmppAccout account = ImManager.getInstance().account;
            if(TextUtils.isEmpty(account.getUsername())){
                ImManager.getInstance().initAccount();
            }

            // These getInstance calls run only for their side effects; the results are discarded.
            ImNotificationManager.getInstance();
            MessageSessionManager.getInstance();
            StringCache.getInstance();

            ImManager.getInstance().connection.startHeartBeat(account);
        }
    }

}
