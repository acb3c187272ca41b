/*
 * Holds one group's id, name, owner and member lists, string-valued settings and many public
 * descriptive fields, and offers operations that call the OnconIMCore singleton with either the
 * group id or this whole object. Local membership keeps owners and members apart: addMember skips
 * a name already in either list, removeMember and kickMember drop it from both, and getAllMembers
 * lists owners first. The invite and kick calls change the local lists only after the core reports
 * success. leave, destroy and the group_* calls leave local state untouched.
 */
package com.ralreno.oncon.api;

import com.ralreno.oncon.api.core.im.core.OnconIMCore;

import java.util.ArrayList;
import java.util.UUID;

public class SIXmppGroupInfo
{
    public enum RoleType
    {
        TYPE_OWNER, TYPE_MEMBER
    }
    
    
    private String       groupid;
    private String       name     = "";
    private String       save     = "1";
    private String       push     = "1";
    private String       tone     = "1";
    private String       top      = "0";
    /**
     * Both lists start empty, but the four-argument constructor and the setters replace them with
     * the caller's own lists; a null list there makes addMember, isMember and getAllMembers throw
     * NullPointerException.
     */
    private ArrayList<String> owners   = new ArrayList<String>();
    private ArrayList<String> members  = new ArrayList<String>();
    public int size;
    public String category;
    public String place;
    public String geo;
    public String introduct;
    public String creator;
    public String editor;
    public String groupImage;
    public String group_chiefexpert;
    public String group_prefix;
    public String group_qNo;
    public String group_question_id;
    public String group_type;
    public int count;
    public String sys_target;//系统消息订阅号
    public String thdappid;//第三方应用id,创建讨论组为第三方讨论组时使用
    public String thdroomid;//第三方业务房间主键，创建讨论组为第三方讨论组时使用
    public String dep_id;
    public String wspace_url;
    public String mspace_url;

    public SIXmppGroupInfo()
    {
    }
    
    /**
     * Keeps references to the given lists rather than copies, so later addMember or removeMember
     * calls also change the caller's lists.
     */
    public SIXmppGroupInfo(String groupid, String groupName, ArrayList<String> ownerList, ArrayList<String> memberList)
    {
        this.groupid = groupid;
        this.name = groupName;
        this.owners = ownerList;
        this.members = memberList;
    }
    
    public String getSave()
    {
        return save;
    }
    
    public void setSave(String save)
    {
        this.save = save;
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
    
    public String getGroupid()
    {
        return groupid;
    }
    
    public String getName()
    {
        return name;
    }
    
    /**
     * Returns the live list, so edits by the caller bypass the duplicate check in addMember.
     */
    public ArrayList<String> getOwner()
    {
        return owners;
    }
    
    public ArrayList<String> getMembers()
    {
        return members;
    }
    
    public void setGroupid(String groupid)
    {
        this.groupid = groupid;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setOwner(ArrayList<String> ownerList)
    {
        this.owners = ownerList;
    }
    
    public void setMembers(ArrayList<String> memberList)
    {
        this.members = memberList;
    }
    
    /**
     * Null is ignored, and both lists are scanned in full before adding. With owners [a] and
     * members [b], addMember("a") changes nothing and addMember("c") gives members [b, c].
     */
    public void addMember(String member)
    {
        if(null != member)
        {
            boolean isExist = false;
            for (String tempMember : members)
            {
                if (member.equals(tempMember))
                {
                    isExist = true;
                    break;
                }
            }
            for (String owner : owners)
            {
                if (member.equals(owner))
                {
                    isExist = true;
                    break;
                }
            }
            if (!isExist)
            {
                members.add(member);
            }
        }
    }
    
    /**
     * ArrayList.remove(Object) drops only the first matching entry in each list; a name in neither
     * list is a no-op.
     */
    public void removeMember(String member)
    {
        members.remove(member);
        owners.remove(member);
    }
    
    /**
     * Builds a fresh list on each call, owners before members: owners [a], members [b, c] gives
     * [a, b, c]. A name present in both lists, possible through the setters, appears twice.
     */
    public ArrayList<String> getAllMembers()
    {
        ArrayList<String> allMembers = new ArrayList<String>();
        allMembers.addAll(owners);
        allMembers.addAll(members);
        return allMembers;
    }
    
    /**
     * Returns false for null without touching the lists; owners are checked before members.
     */
    public boolean isMember(String username)
    {
        boolean b = false;
        if(null != username)
        {
            if (owners.contains(username))
            {
                b = true;
            }
            else if (members.contains(username))
            {
                b = true;
            }
        }
        return b;
    }
    
    public boolean create()
    {
        boolean b = false;
        // Passes this whole object to the core and reports success whenever the core returns
        // anything non-null.
        if(null != OnconIMCore.getInstance().createGroupChat(SIXmppGroupInfo.this))
        {
            b = true;
        }
        return b;
    }
    
    public boolean inviteMember(String member)
    {
        boolean b = false;
        if (OnconIMCore.getInstance().inviteGroupMember(groupid, member))
        {
            // The local list changes only after the core accepts the invite, and addMember still
            // skips a name that is already present.
            addMember(member);
            b = true;
        }
        return b;
    }
    
    /**
     * The parameter hides the members field, so inside this method members is the caller's list
     * while addMember updates the field.
     */
    public boolean inviteMembers(ArrayList<String> members)
    {
        boolean b = false;
        // A null or empty list returns false without any core call.
        if (null != members && members.size() > 0)
        {
            b = OnconIMCore.getInstance().inviteGroupMembers(groupid, members);
            if (b)
            {
                for (String member : members)
                {
                    addMember(member);
                }
            }
        }
        
        return b;
    }
    
    public boolean kickMember(String member)
    {
        boolean b = false;
        if (OnconIMCore.getInstance().kickMember(groupid, member))
        {
            // The member is dropped locally only after the core confirms the kick.
            members.remove(member);
            owners.remove(member);
            b = true;
        }
        return b;
    }
    
    public boolean leave()
    {
        // Sends both id and name; the local owner and member lists are left as they are.
        return OnconIMCore.getInstance().leaveGroup(groupid,name);
    }
    
    public boolean destroy()
    {
        return OnconIMCore.getInstance().destroyGroup(groupid,name);
    }
    
    public boolean one_key_destroy(String subject, String body)
    {
        // Unlike the other group operations, no group id is passed here, only the subject and
        // body.
        return OnconIMCore.getInstance().onekey_destroyGroup(subject, body);
    }
    
    public static String randomNewGroupid()
    {
        // A UUID string has 36 characters including 4 hyphens, so stripping them leaves a
        // 32-character hex id.
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public String toString() {
        return "SIXmppGroupInfo [groupid=" + groupid + ", name=" + name + ", owners=" + owners + ", save=" + save
                + ", push=" + push + ", tone=" + tone + ", top=" + top + ", members=" + members + ", size=" + size
                + ", category=" + category + ", place=" + place + ", geo=" + geo + ", introduct=" + introduct
                + ", creator=" + creator + ", editor=" + editor + ", groupImage=" + groupImage + ", count=" + count
                + ", sys_target=" + sys_target + ", thdappid=" + thdappid + ", thdroomid=" + thdroomid
                + ", dep_id=" + dep_id + ", wspace_url=" + wspace_url +   ", mspace_url=" + mspace_url + "]";
    }

    public String group_add(){
        return OnconIMCore.getInstance().group_add(SIXmppGroupInfo.this);
    }

    public void group_add_native(String subject){
        OnconIMCore.getInstance().group_add_native(this,subject);
    }

    /**
     * Returns the core's int result unchanged; this object is not updated from it.
     */
    public int group_edit(){
        return OnconIMCore.getInstance().group_edit(SIXmppGroupInfo.this);
    }

    /**
     * The group id comes from this object, while the member and role are passed in as given.
     */
    public int m1_chatroom_role_set(String onconId,String role){
        return OnconIMCore.getInstance().m1_chatroom_role_set(groupid,onconId,role);
    }

    public String check_chatroom_role() {
        // Calls the core's network interface directly and pairs this group's id with the core's
        // current username.
        return OnconIMCore.getInstance().mNetInterface.check_chatroom_role(groupid, OnconIMCore.getInstance().getUsername());
    }
}
