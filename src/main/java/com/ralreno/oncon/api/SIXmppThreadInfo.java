/*
 * Plain data for one conversation row; setters store values as given with no checks, and nothing
 * keeps the intercom fields in step.
 */
package com.ralreno.oncon.api;

import java.util.ArrayList;

/**
 * One conversation in the message list: a contact (P2P), a group, or a batch message.
 */
public class SIXmppThreadInfo
{
    public enum Type
    {
        P2P, GROUP, BATCH
    }

    private String username;// 会话id: 对方账号、群号或群发的账号串
    private String nickname;
    private Type type;
    /**
     * The question fields stay null unless set.
     */
    private String questionId;// 问题id
    private String state;// 问题状态
    /**
     * Starts as an empty list; the getter returns this list itself, so callers edit it in place,
     * while the setter may replace it, even with null.
     */
    private ArrayList<String> intercomMembers = new ArrayList<String>();// 对讲成员
    /**
     * Set on its own and not derived from intercomMembers, so the two can differ, for example a
     * count of 5 with two names listed.
     */
    private int intercomCount;// 对讲人数

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public Type getType()
    {
        return type;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    public String getQuestionId()
    {
        return questionId;
    }

    public void setQuestionId(String questionId)
    {
        this.questionId = questionId;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public ArrayList<String> getIntercomMembers()
    {
        return intercomMembers;
    }

    public void setIntercomMembers(ArrayList<String> intercomMembers)
    {
        this.intercomMembers = intercomMembers;
    }

    public int getIntercomCount()
    {
        return intercomCount;
    }

    public void setIntercomCount(int intercomCount)
    {
        this.intercomCount = intercomCount;
    }
}
