/*
 * Background job that waits three seconds and, if the network is up, downloads recent messages and
 * stores each one in the local IM core as a one-to-one message. It also tracks the newest message
 * for each conversation partner. The optional SyncCallback gets onSyncStart before the download
 * and onSyncComplete with the per-partner map afterwards, even when the download returns null or a
 * non-zero status. With no network, neither callback fires.
 */
package unnamed;

import android.os.SystemClock;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.core.OnconIMMessageFromTxt;
import com.ralreno.oncon.api.core.im.data.MessageForTxtFile;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 延迟联系人消息同步
 */
public final class DelayedMessageSync implements Runnable {

    /**
     * Both methods are called directly on the thread that executes run.
     */
    public interface SyncCallback {
        void onSyncStart();

        void onSyncComplete(HashMap<String, SIXmppMessage> lastMessages);

    }

    /**
     * Maps partner number to the newest synced message. It is never cleared, so a second run of
     * the same instance merges into earlier results.
     */
    private HashMap<String, SIXmppMessage> lastMessages = new HashMap<String, SIXmppMessage>();
    private String contactNumber = "";
    private SyncCallback callback;

    public DelayedMessageSync(SyncCallback callback) {
        this.callback = callback;
    }

    public DelayedMessageSync() {
    }

    @Override
    public final void run() {
        // Blocks the calling thread for 3000 ms, so run belongs on a worker thread.
        SystemClock.sleep(3000);

        NetworkHelper hlp = new NetworkHelper(MyApplication.getInstance());
        ContactApi api = new ContactApi(MyApplication.getInstance());

        if (hlp.isNetworkAvailable()) {
            ApiResult msgRst;

            if (callback != null)
                callback.onSyncStart();

            // A null result skips the import, but onSyncComplete still fires with the current map.
            msgRst = api.downloadLatelyMessages();
            if (msgRst != null) {
                ArrayList<MessageForTxtFile> txtMessages = new ArrayList<MessageForTxtFile>();

                // Only status "0" counts as success; any other status imports nothing.
                if (msgRst.status.equals("0")) {
                    txtMessages = (ArrayList<MessageForTxtFile>) msgRst.getData();

                    if (txtMessages != null) {
                        for (MessageForTxtFile txtMsg : txtMessages) {
                            // 发送方为“900”的消息不导入
                            if ("900".equals(txtMsg.getFrom()))
                                continue;
                            SIXmppMessage sMsg = OnconIMMessageFromTxt.createSIXmppFromTxt(txtMsg);
                            if (sMsg != null) {
                                OnconIMCore.getInstance().syncMsg(sMsg, SIXmppThreadInfo.Type.P2P, false);
                                // The partner is the sender when the bound phone number is the
                                // recipient, and otherwise the recipient. For example, a message
                                // from A to the own number is keyed under A.
                                if (AccountData.getInstance().getBindphonenumber().equals(sMsg.getTo()))
                                    contactNumber = sMsg.getFrom();
                                else
                                    contactNumber = sMsg.getTo();

                                if (lastMessages != null)
                                    if (lastMessages.containsKey(contactNumber)) {
                                        // Only a strictly newer time replaces the stored message;
                                        // on equal times the first message seen stays.
                                        if (lastMessages.get(contactNumber).getTime() < sMsg.getTime()) {
                                            lastMessages.put(contactNumber, sMsg);
                                        }
                                    } else {
                                        lastMessages.put(contactNumber, sMsg);
                                    }
                            }
                        }
                    }
                }
            }

            if (callback != null)
                callback.onSyncComplete(lastMessages);
        }
    }

}
