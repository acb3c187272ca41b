/*
 * Smack multi-user-chat listener that copies a room's new subject into the stored group name. The
 * group id is the JID's text before the first '@'. If that group is stored and its name differs
 * from the subject, the name is saved through group_setNickname and every registered group manager
 * listener gets updGroupName. Unknown groups and unchanged names cause no update, and any
 * exception is logged instead of thrown.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.util.Iterator;

import org.jivesoftware.smackx.muc.SubjectUpdatedListener;

class SubjectChangeListener implements SubjectUpdatedListener	{
    final OnconIMCore core;

    SubjectChangeListener(OnconIMCore core) {
        this.core = core;
    }

    public void subjectUpdated(String subject, String groupJID) {
        try {
            String groupOnconid = groupJID.split("@")[0];
            SIXmppGroupInfo groupInfo = IMDataDB.getInstance().getGroupById(groupOnconid);
            // A missing group gives false here, so subjects for rooms not in IMDataDB are ignored;
            // an equal name also skips the write and the listener calls.
            boolean isUPD = groupInfo != null && !subject.equals(groupInfo.getName()) ? true : false;
            if(isUPD) {
                IMDataDB.getInstance().group_setNickname(groupOnconid, subject);
                // The null check lets this run before any group manager listener list exists.
                if(core.mGroupManagerListeners != null) {
                    Iterator iterator = core.mGroupManagerListeners.iterator();

                    while(iterator.hasNext()) {
                        SIXmppGroupManagerListener listener = (SIXmppGroupManagerListener)iterator.next();
                        listener.updGroupName(groupOnconid, subject);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        }
    }
}
