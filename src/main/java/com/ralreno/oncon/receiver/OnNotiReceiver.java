/*
 * Dispatches broadcasts to listeners kept per action in an in-memory map filled by addListener.
 * onReceive builds one string per broadcast and passes it to each listener of that action in the
 * order they were added.
 */
package com.ralreno.oncon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands a broadcast to the listeners added for its action. They get the action, followed by
 * "|" and the intent's "data" extra when there is one (for example
 * "ONCON_DOWNLOADING_FILE|path|total|done").
 */
public class OnNotiReceiver extends BroadcastReceiver {

	public interface NotiListener {
		void onNotiReceived(String noti);
	}

	private final HashMap<String, List<NotiListener>> listeners = new HashMap<String, List<NotiListener>>();

	public void addListener(String action, NotiListener listener) {
		List<NotiListener> list = listeners.get(action);
		if (list == null) {
			list = new ArrayList<NotiListener>();
			listeners.put(action, list);
		}
		// There is no duplicate check, so a listener added twice for one action is called twice
		// per broadcast.
		list.add(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		List<NotiListener> list = listeners.get(action);
		if (list == null) {
			// Actions with no listener are ignored.
			return;
		}
		String data = intent.getStringExtra("data");
		String noti = data == null ? action : action + "|" + data;
		// Iterates over a copy, so a listener that adds another listener during dispatch does not
		// break the loop; the new one is first called on the next broadcast.
		for (NotiListener listener : new ArrayList<NotiListener>(list)) {
			listener.onNotiReceived(noti);
		}
	}
}
