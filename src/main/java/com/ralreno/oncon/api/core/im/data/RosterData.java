/*
 * Keeps a lazily created singleton map from jid to presence status and notifies registered roster
 * listeners of changes. setStatus and clearAllStatus write to the map and call presenceChanged on
 * every listener for each jid they touch. getStatus reads the map and treats any unknown jid as
 * offline. Only getInstance is synchronized.
 */
package com.ralreno.oncon.api.core.im.data;

import com.ralreno.oncon.api.SIXmppPresence;
import com.ralreno.oncon.api.SIXmppPresence.Status;
import com.ralreno.oncon.api.SIXmppRosterListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class RosterData {

    private static RosterData instance = null;

    private HashMap<String, Status> mDatas = null;
    private ArrayList<SIXmppRosterListener> mRosterListeners = new ArrayList<>();

    public static synchronized RosterData getInstance() {
        if (instance == null) {
            instance = new RosterData();
        }
        return instance;
    }

    private RosterData() {
        mDatas = new HashMap<>();
    }

    public Iterator<Entry<String, Status>> getDatasIterator() {
        return mDatas.entrySet().iterator();
    }

    /**
     * A jid that was never set gives OFFLINE, so it cannot be told apart from one set to OFFLINE.
     */
    private Status getSingleStatus(String jid) {
        if (mDatas.containsKey(jid)) {
            return mDatas.get(jid);
        } else {
            return Status.OFFLINE;
        }
    }

    // 多个jid以分号分隔，任一在线即视为在线
    public Status getStatus(String jids) {
        if (jids != null) {

            // For "a;b" with only b ONLINE, the loop returns ONLINE when it reaches b. Empty
            // segments count as unknown jids.
            String[] jidsg = jids.split(";");

            for (String jid : jidsg) {
                if (Status.ONLINE == getSingleStatus(jid)) {
                    return Status.ONLINE;
                }
            }

            return Status.OFFLINE;

        } else {
            return Status.OFFLINE;
        }
    }

    /**
     * Listeners are notified even when the stored status does not change.
     */
    public void setStatus(String jid, Status status) {
        mDatas.put(jid, status);

        for (SIXmppRosterListener listener : mRosterListeners) {
            listener.presenceChanged(new SIXmppPresence(jid, status));
        }
    }

    public void clearAllStatus() {
        for (Entry<String, Status> entry : mDatas.entrySet()) {
            if (entry.getValue() != Status.OFFLINE) {
                // Overwriting an existing key does not change the map's structure, so the
                // iteration continues. Only entries that were not already OFFLINE trigger
                // notifications.
                mDatas.put(entry.getKey(), Status.OFFLINE);


                for (SIXmppRosterListener listener : mRosterListeners) {
                    listener.presenceChanged(new SIXmppPresence(entry.getKey(), Status.OFFLINE));
                }
            }

        }

    }

    public void addRosterListener(SIXmppRosterListener listener) {
        mRosterListeners.add(listener);
    }

    public void removeRosterListener(SIXmppRosterListener listener) {
        mRosterListeners.remove(listener);
    }

    /**
     * The iterator runs over the live list, so adding or removing listeners while it is in use
     * breaks it.
     */
    public Iterator<SIXmppRosterListener> getRosterListenerIterator() {
        return mRosterListeners.iterator();
    }
}
