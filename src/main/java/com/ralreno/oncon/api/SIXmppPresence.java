/*
 * Pairs a username with an online status; a presence built with no arguments has an empty username
 * and OFFLINE status.
 */
package com.ralreno.oncon.api;

public class SIXmppPresence
{
    
    private String mUsername = "";
    private Status mStatus   = Status.OFFLINE;
    
    public static enum Status
    {
        ONLINE, OFFLINE, AWAY
    }
    
    public SIXmppPresence()
    {
        
    }
    
    /**
     * Stores both arguments as given, so a null username or status is kept as null.
     */
    public SIXmppPresence(String username, Status status)
    {
        this.mUsername = username;
        this.mStatus = status;
    }
    
    public void setUsername(String username)
    {
        mUsername = username;
    }
    
    public String getUsername()
    {
        return mUsername;
    }
    
    public void setStatus(Status status)
    {
        mStatus = status;
    }
    
    public Status getStatus()
    {
        return mStatus;
    }
}
