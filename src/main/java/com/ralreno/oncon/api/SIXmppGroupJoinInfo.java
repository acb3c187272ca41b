/*
 * Holds one group-join request or audit result: the group, the joiner, reasons, a message id and
 * an operate type, with int constants for blacklist, subtype and operate values. parse fills some
 * fields from a message body, while group_join and group_audit hand the whole object to the
 * OnconIMCore singleton and return its int result.
 */
package com.ralreno.oncon.api;

import com.ralreno.oncon.api.core.im.core.OnconIMCore;

public class SIXmppGroupJoinInfo {
    public static final int BLACKLIST_N = 0;
    public static final int BLACKLIST_Y = 1;

    public static final int SUBTYPE_JOIN = 1;//申请入群
    public static final int SUBTYPE_ACCEPT = 2;//同意入群
    public static final int SUBTYPE_REJECT = 3;//拒绝入群
    public static final int OPTYPE_ACCEPT = 1;//审核通过
    public static final int OPTYPE_REJECT = 2;//审核拒绝
    

    /**
     * Every new object starts not blacklisted until the field is set.
     */
    public int blacklist = BLACKLIST_N;
    
    public String groupId;
    public String joinReason;
    public String rejectReason;
    public String joiner;
    public String operateType;
    public String msgId;
    public String auditor;
    public String from;
    /**
     * True when the message is an audit result, which carries the id of the request it answers.
     */
    public boolean audit;
    

    /**
     * Reads the "|||key=value" fields of a 901 group system message.
     */
    public void parse(String body) {
        // The pipe is escaped because split takes a regex.
        // "groupId=g1|||joiner=u2|||operateType=1" sets groupId to g1, joiner to u2, operateType
        // to "1" and audit to true; a null body throws NullPointerException.
        for (String pair : body.split("\\|\\|\\|")) {
            int i = pair.indexOf("=");
            // Pairs with no "=" or starting with "=" are skipped.
            if (i <= 0) {
                continue;
            }
            String key = pair.substring(0, i);
            // Only the first "=" splits, so a value may itself contain "=". Unknown keys are
            // ignored, and fields missing from the body keep their earlier values.
            String value = pair.substring(i + 1);
            if ("groupId".equals(key)) {
                groupId = value;
            } else if ("joiner".equals(key)) {
                joiner = value;
            } else if ("joinReason".equals(key)) {
                joinReason = value;
            } else if ("msgId".equals(key)) {
                msgId = value;
            } else if ("operateType".equals(key)) {
                operateType = value;
                // audit is only ever set to true here, never back to false, so reusing an object
                // after an audit body keeps it true.
                audit = true;
            }
        }
    }


    public int group_join(){
        return OnconIMCore.getInstance().group_join(SIXmppGroupJoinInfo.this);
    }

    public int group_audit(){
        return OnconIMCore.getInstance().group_audit(SIXmppGroupJoinInfo.this);
    }


}
