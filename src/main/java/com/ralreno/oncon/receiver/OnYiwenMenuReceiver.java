/*
 * Fans broadcast intents out to listeners registered by type. addListener creates the map and each
 * type's list on first use, and onReceive calls every listener under one fixed type, passing the
 * intent action, when the action equals that type.
 */
package com.ralreno.oncon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观察餐单消息广播
 */
public class OnYiwenMenuReceiver extends BroadcastReceiver {
	private Map<String,List<MessageListener>> listeners;

	public interface MessageListener {
		public abstract void onMessage(String message);
	}
	/**
	 * Lists keep the order listeners were added and allow duplicates, so a listener added twice is
	 * called twice.
	 */
	public final void addListener(String type, MessageListener listener) {
		if (listeners == null)
			listeners = new HashMap<String, List<MessageListener>>();
		if(listeners.get(type)==null)
			listeners.put(type, new ArrayList<MessageListener>());
		listeners.get(type).add(listener);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getAction();
		int menuid = intent.getIntExtra("", 1);
		int menuposid = intent.getIntExtra("", 2);
		String menuidkey = intent.getStringExtra("");
		String menupos = intent.getStringExtra("");
		if("".equals(type)){
			if(null!=listeners&&listeners.get("")!=null && listeners.get("").size()>0){
				for(MessageListener listener:listeners.get("")){
					listener.onMessage(type);
				}
			}
		} 
	}
}
