/*
 * Per-contact settings for a one-to-one chat keyed by onconid, held as strings with plain getters
 * and setters; a new object has push and tone at "1" and top at "0".
 */
package com.ralreno.oncon.api;

public class SIXmppP2PInfo
{
    /**
     * Null until setOnconid is called, since there is no constructor that sets it.
     */
    private String            onconid;
    private String            push         = "1";
    private String            tone         = "1";
    private String            top          = "0";

    public String getOnconid()
    {
        return onconid;
    }

    public void setOnconid(String onconid)
    {
        this.onconid = onconid;
    }

    public String getPush()
    {
        return push;
    }
    
    public void setPush(String push)
    {
        this.push = push;
    }
    
    public String getTone()
    {
        return tone;
    }
    
    public void setTone(String tone)
    {
        this.tone = tone;
    }
    
    public String getTop()
    {
        return top;
    }
    
    public void setTop(String top)
    {
        this.top = top;
    }
}
