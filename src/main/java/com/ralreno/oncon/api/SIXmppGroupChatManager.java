/*
 * Caches SIXmppGroupChat objects by group id so that repeated createChat calls for one id return
 * the same instance, and passes listener, subject, sync, search and member-query calls straight to
 * the OnconIMCore singleton. The protected constructor limits creation to this package and
 * subclasses. The last three methods are synchronized on the manager; the cache methods are not.
 */
package com.ralreno.oncon.api;

import com.ralreno.oncon.api.core.im.core.OnconIMCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SIXmppGroupChatManager
{
    /**
     * A plain HashMap with no locking; entries are only ever added, never removed, by this class.
     */
    private HashMap<String, SIXmppGroupChat> mChats = new HashMap<String, SIXmppGroupChat>();
    
    protected SIXmppGroupChatManager()
    {
    }
    
    /**
     * Looks up first and creates only on a miss, so createChat("g1") twice yields one object.
     * HashMap accepts a null key, so createChat(null) also caches a single chat with a null id.
     */
    public SIXmppGroupChat createChat(String groupId)
    {
        SIXmppGroupChat chat = null;
        if (mChats.containsKey(groupId))
        {
            chat = mChats.get(groupId);
        }
        else
        {
            chat = new SIXmppGroupChat(groupId);
            mChats.put(groupId, chat);
        }
        return chat;
    }
    
    public HashMap<String, SIXmppGroupChat> getChats()
    {
        // Returns the live map rather than a copy, so a caller that edits it changes the cache
        // that createChat reads.
        return mChats;
    }
    
    public void addGroupManagerListener(SIXmppGroupManagerListener listener)
    {
        OnconIMCore.getInstance().addGroupManagerListener(listener);
        
    }
    
    public void removeGroupManagerListener(SIXmppGroupManagerListener listener)
    {
        OnconIMCore.getInstance().removeGroupManagerListener(listener);
    }
    
    public ArrayList<SIXmppGroupManagerListener> getGroupManagerListener()
    {
        return OnconIMCore.getInstance().getGroupManagerListener();
    }
    
    public boolean changeGroupSubject(SIXmppGroupInfo groupInfo)
    {
        return OnconIMCore.getInstance().changeGroupSubject(groupInfo);
    }
    
    /**
     * These synchronized methods lock the manager, so only one of the three runs at a time per
     * manager; createChat and getChats do not take that lock.
     */
    public synchronized void synGroups()
    {
        OnconIMCore.getInstance().synGroups();
    }
    
    public synchronized List<SIXmppGroupInfo> group_search(String qNo, int length, int offset)
    {
        return OnconIMCore.getInstance().group_search(qNo, length, offset);
    }
    
    public synchronized void chatroom_members_query(String rm_id)
    {
        OnconIMCore.getInstance().chatroom_members_query(rm_id);
    }
}
