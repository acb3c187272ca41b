/*
 * Handles a thread-state request. On status "0" it writes the returned text to the GROUP thread
 * row under threadKey. It then reads the stored state back into that thread's chat session as its
 * draft and posts what 302 with arg1 5 and the row view. On any other status it leaves storage
 * alone and posts what 303 with desc.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class ThreadStateUpdateCallback implements ProgressTaskRunner.ResultCallback {
    private final View view;
    /**
     * The key under which the state is written and later queried, given by the caller when the
     * request was made.
     */
    private final String threadKey;
    private IMMessageMoreBtnBar moreBar;

    public ThreadStateUpdateCallback(IMMessageMoreBtnBar bar, String key, View v) {
        moreBar = bar;
        threadKey = key;
        view = v;
    }

    @Override
    public final void onResult(ApiResult result) {
        String status = result.status;
        // The payload is cast to String before the status is checked. On success it is the value
        // written with updateThread.
        String draft = (String) result.getData();

        // The thread row is updated only when the request succeeded.
        if ("0".equals(status)) {
            IMDataDB.getInstance().updateThread(moreBar.threadId, "", SIXmppThreadInfo.Type.GROUP, draft, threadKey);
            ChatSession chatSession = MessageSessionManager.getInstance().getSessions().get(moreBar.threadId);
            // The draft given to the session is read back from the database, not taken from the
            // response, so the session matches what was stored.
            draft = IMDataDB.getInstance().queryThreadState(moreBar.threadId, threadKey);
            chatSession.setDraft(draft);
        }

        // Posting comes after the database and session updates, so the handler sees the new state
        // once it runs.
        if ("0".equals(status)) {
            Message msg = Message.obtain();
            msg.what = 302;
            msg.arg1 = 5;
            msg.obj = view;
            moreBar.messageHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 303;
            msg.obj = result.desc;
            moreBar.messageHandler.sendMessage(msg);
        }
    }
}
