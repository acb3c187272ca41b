/*
 * Read-receipt listener that sends the empty message 0 to the read-list activity's handler. The
 * same refresh happens whatever chat id and message arrive.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReadMessageListener;
import com.ralreno.oncon.app.im.ui.IMMessageReadListActivity;

/**
 * 已读消息查看页面，刷新列表数据
 */
public final class ReadMessageRefreshListener implements SIXmppReadMessageListener {

    private IMMessageReadListActivity activity;

    public ReadMessageRefreshListener(IMMessageReadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void readMessage(String chatId, SIXmppMessage msg) {
        IMMessageReadListActivity.getHandler(activity).sendEmptyMessage(0);
    }
}
