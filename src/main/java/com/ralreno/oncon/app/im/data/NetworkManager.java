/*
 * Reacts to network-state broadcasts, but only while the account has a bound phone number. On
 * UNKNOWN or DISCONNECTED, every registered connection listener gets loginStatusChanged(1). On any
 * state, it then makes sure the IM account and singletons exist and wakes the heartbeat. CONNECTED
 * only adds a log line.
 */
package com.ralreno.oncon.app.im.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.data.AccountData;

import java.util.List;

import unnamed.ImManager;
import unnamed.ImNotificationManager;
import unnamed.MessageSessionManager;
import unnamed.StringCache;

public class NetworkManager extends BroadcastReceiver {
	static {
		NetworkManager.class.getSimpleName();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no bound phone number, nothing is done at all, not even waking the heartbeat.
		if(TextUtils.isEmpty(AccountData.getInstance().getBindphonenumber())) return ;
		NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
		if (networkInfo.getState() == NetworkInfo.State.UNKNOWN || networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
			Log.d("com.ralreno.yiwen_expert", "com.ralreno.oncon.app.im.data.NetworkManager.onReceive() the network is cut off.........");
			List<SIXmppConnectionListener> listeners = ImManager.getInstance().connection.getConnectionListeners();
			if (listeners != null && listeners.size() > 0) {
				// The try wraps the whole loop, so an exception from one listener stops the
				// listeners after it from being notified.
				try {
					for (SIXmppConnectionListener listener : listeners) {
						listener.loginStatusChanged(1);
					}
				}catch (Exception e)
				{
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
			}
		} else if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			Log.d("com.ralreno.yiwen_expert", "com.ralreno.oncon.app.im.data.NetworkManager.onReceive() the network is turn on.........");

		}
		if(!TextUtils.isEmpty(AccountData.getInstance().getBindphonenumber())) {


			// The same setup as IMNotiReceiver, except that the heartbeat is woken rather than
			// started.
			SIXmppAccout account = ImManager.getInstance().account;
			if (TextUtils.isEmpty(account.getUsername())) {
				ImManager.getInstance().initAccount();
			}

			ImNotificationManager.getInstance();
			MessageSessionManager.getInstance();
			StringCache.getInstance();

			ImManager.getInstance().connection.wakeupHeartBeat(account);
        }

	}

}
