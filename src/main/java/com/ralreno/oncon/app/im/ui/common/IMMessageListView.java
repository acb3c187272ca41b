/*
 * Shows one chat's messages in a list with a load-more header at the top, paging the history ten
 * messages at a time. loadMessages or loadSessionMessages fills the caller's list with the newest
 * page, and setAdapter then jumps to the bottom. Scrolling back to the header while idle schedules
 * LoadMoreMessagesTask two seconds later; RefreshHandler message 3011 ends that load, and message
 * 300 re-sorts and redraws. The view registers itself with MessageSessionManager when created, so
 * deletions and clears reported there trim the shared list and post a refresh until
 * unregisterListener is called.
 */
package com.ralreno.oncon.app.im.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ChatMessageFormatter;
import unnamed.LoadMoreMessagesTask;
import unnamed.MessageListAdapter;
import unnamed.MessageSessionManager;

public class IMMessageListView extends ListView implements
        AbsListView.OnScrollListener, MessageSessionManager.MessageChangeListener {

    /**
     * The caller's list, held by reference, so loads and deletions here change the same list
     * object the caller passed in.
     */
    private ArrayList<SIXmppMessage> messages;
    private MessageListAdapter adapter;
    private String chatId;
    private String sessionId;

    private View loadMoreView;
    private LinearLayout loadingBar;
    private TextView countTip;
    private TextView timeTip;

    private String countTipFormat;
    private String timeTipFormat;

    // 数据相关
    private int messageCount;
    /**
     * messageCount split into whole pages of ten (pageCount) and the leftover (pageRemainder); for
     * 25 messages these are 2 and 5.
     */
    public int pageCount;
    public int pageRemainder;

    /**
     * Last first visible position reported by onScroll; 0 means the header row is showing.
     */
    private int firstVisibleItem;
    /**
     * Set after a deletion so the next load-more recounts the messages before working out its
     * range.
     */
    private boolean needReload = false;
    /**
     * True from the start of a load-more until RefreshHandler receives 3011; it blocks a second
     * load while one is pending.
     */
    public boolean loading = false;

    public IMMessageListView(Context context) {
        super(context);

        initView();
    }

    public IMMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public IMMessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * Inflates the load-more header and adds it as the list's first row, reads the two tip format
     * strings, and subscribes to scroll events and to message changes; the message listener stays
     * registered until unregisterListener.
     */
    private void initView() {
        this.loadMoreView = LayoutInflater.from(getContext()).inflate(
                R.layout.msgcenter_loadmore, null);
        this.loadingBar = (LinearLayout) this.loadMoreView
                .findViewById(R.id.refreshPB);
        this.countTip = (TextView) this.loadMoreView
                .findViewById(R.id.tipCount);
        this.timeTip = (TextView) this.loadMoreView
                .findViewById(R.id.tipWhen);
        this.addHeaderView(this.loadMoreView);

        this.countTipFormat = getResources().getString(
                R.string.page_load_tipcount);
        this.timeTipFormat = getResources().getString(
                R.string.page_load_tipwhen);
        this.setOnScrollListener(this);
        MessageSessionManager.getInstance().addMessageListener(this);
    }

    /**
     * Appends the newest page of the chat to the given list. With 25 messages, pageCount 2 and
     * pageRemainder 5 give offset 10*(2-1)+5 = 15 and ten rows, so items 15 to 24 in ascending
     * order; with 7 messages the offset is 0 and seven rows are read.
     */
    public final void loadMessages(String chatId,
            ArrayList<SIXmppMessage> messageResultList) {
        this.chatId = chatId;
        this.messages = messageResultList;

        messageCount = MessageSessionManager.getInstance().normalMessageCount(
                this.chatId);
        pageCount = messageCount / 10;
        pageRemainder = messageCount % 10;
        if (pageCount > 0) {
            ArrayList<SIXmppMessage> temmessages = MessageSessionManager.getInstance()
                    .loadMessages(
                            this.chatId,
                            10 * (pageCount - 1) + pageRemainder,
                           10, "asc");
            messages.addAll(temmessages);
        } else {
            ArrayList<SIXmppMessage> temmessages = MessageSessionManager.getInstance()
                    .loadMessages(this.chatId, 0,
                            pageRemainder, "asc");
            messages.addAll(temmessages);
        }
    }

    /**
     * Same paging as loadMessages, but over the count for this session, and each row is checked
     * before it is added: rows whose parsed extension map has state 91, or type 1002 with
     * operatetype 7, are skipped, while rows with no text content are kept. messageCount still
     * includes skipped rows, so the list can end up with fewer than ten.
     */
    public final void loadSessionMessages(String chatId, String sessionId,
            ArrayList<SIXmppMessage> messageResultList) {
        this.chatId = chatId;
        this.messages = messageResultList;
        this.sessionId = sessionId;

        messageCount = MessageSessionManager.getInstance()
                .questionMessageCount(this.chatId, this.sessionId);
        pageCount = messageCount / 10;
        pageRemainder = messageCount % 10;
        if (pageCount > 0) {
            ArrayList<SIXmppMessage> temmessages = new ArrayList<SIXmppMessage>();
            temmessages = MessageSessionManager
                    .getInstance().loadMessagesWithType(
                            this.chatId,
                            10 * (pageCount - 1)
                                    + pageRemainder, 10,
                            "asc", this.sessionId);
            for (int i = 0; i < temmessages.size(); i++) {
                SIXmppMessage item = temmessages.get(i);
                String textContent = item.getTextContent();
                if (textContent != null) {
                    HashMap<String, String> msgHashMap = OnconIMMessage
                            .parseExtMsg(textContent);
                    if (msgHashMap != null && msgHashMap.get("state") != null
                            && msgHashMap.get("state").equals("91")) {
                        // 不显示系统消息
                    } else {
                        if (msgHashMap != null
                                && msgHashMap.get("state") != null
                                && msgHashMap.get("type").equals("1002")
                                && msgHashMap.get("operatetype").equals("7")) {
                            // 不显示搜索线索消息
                        } else {
                            messages.add(item);
                        }
                    }
                } else {
                    messages.add(item);
                }
            }
        } else {
            ArrayList<SIXmppMessage> temmessages = new ArrayList<SIXmppMessage>();
            temmessages = MessageSessionManager
                    .getInstance().loadMessagesWithType(
                            this.chatId, 0,
                            pageRemainder, "asc",
                            this.sessionId);
            for (int i = 0; i < temmessages.size(); i++) {
                SIXmppMessage item = temmessages.get(i);
                String textContent = item.getTextContent();
                if (textContent != null) {
                    HashMap<String, String> msgHashMap = OnconIMMessage
                            .parseExtMsg(textContent);
                    if (msgHashMap != null && msgHashMap.get("state") != null
                            && msgHashMap.get("state").equals("91")) {
                        // 不显示系统消息
                    } else {
                        if (msgHashMap != null
                                && msgHashMap.get("state") != null
                                && msgHashMap.get("type").equals("1002")
                                && msgHashMap.get("operatetype").equals("7")) {
                            // 不显示搜索线索消息
                        } else {
                            messages.add(item);
                        }
                    }
                } else {
                    messages.add(item);
                }

            }
        }
    }

    /**
     * Expects a MessageListAdapter, since the cast throws for any other adapter, and shows the
     * newest message at once.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = ((MessageListAdapter) adapter);
        this.scrollToBottom();
    }

    /**
     * With the header, a fully loaded list holds messageCount + 1 rows; for 25 messages that is
     * 26, the point at which the header is taken away.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // 所有消息都已显示时移除加载更多的头部
        if (this.messageCount + 1 == totalItemCount) {
            this.removeHeaderView(this.loadMoreView);
        }
    }

    /**
     * Starts a load-more only when scrolling has stopped with the header at the top.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && this.firstVisibleItem == 0) {
            // After a deletion the counts are taken again, from the same count used at load time.
            if (needReload) {
                messageCount = this.sessionId != null
                        ? MessageSessionManager.getInstance()
                                .questionMessageCount(this.chatId, this.sessionId)
                        : MessageSessionManager.getInstance()
                                .normalMessageCount(this.chatId);
                pageCount = messageCount / 10;
                pageRemainder = messageCount % 10;
                needReload = false;
            }
            // One-based range of the next older page. With 25 messages (pageCount 2, remainder 5)
            // it is 6 to 15, just before the 16 to 25 already shown.
            int from = 10 * (pageCount - 2) + pageRemainder + 1;
            int to = 10 * (pageCount - 1) + pageRemainder;

            // Chats of ten messages or fewer are never paged, and the loading flag keeps repeated
            // idle events from stacking loads.
            if (from != 0 && to != 0 && pageCount > 0 && !this.loading
                    && messageCount > 10) {
                this.loadingBar.setVisibility(View.VISIBLE);
                this.loading = true;

                // Fewer than ten messages left unloaded is treated as the last page and shown as 1
                // to pageRemainder, with its own string when the remainder is 1. For 25 messages
                // with 10 loaded, (25-10)/10 = 1, so the from-to range is shown instead.
                if ((messageCount - messages.size()) / 10 == 0) {
                    if(pageRemainder == 1){
                        this.countTip.setText(String.format(getResources().getString(R.string.page_load_tipcountOne),
                                messageCount, 1));
                    } else {
                        this.countTip.setText(String.format(this.countTipFormat,
                                messageCount, 1, pageRemainder));
                    }

                } else {
                    this.countTip.setText(String.format(this.countTipFormat,
                            messageCount, from, to));
                }

                // This reads the oldest loaded element, when the list is not empty.
                if (!messages.isEmpty()) {
                    this.timeTip.setText(String.format(this.timeTipFormat,
                            ChatMessageFormatter.formatFullTime(messages.get(
                                    0).getTime())));
                }

                // The Handler binds to the calling thread's looper, here the thread delivering the
                // scroll event; the task runs after two seconds, with the loading bar visible
                // meanwhile.
                new Handler().postDelayed(new LoadMoreMessagesTask(this),
                        2000);

            }
        }
    }

    /**
     * 滚动到列表最底部
     */
    public final void scrollToBottom() {
        // The header occupies position 0 while present, so the last message sits at size - 1 plus
        // the header count.
        if (messages != null && messages.size() > 0) {
            if (getHeaderViewsCount() > 0)
                this.setSelection(this.messages.size() - 1
                        + getHeaderViewsCount());
            else
                this.setSelection(this.messages.size() - 1);
        }
    }

    /**
     * 滚动到相关消息
     */
    public final void scrollToMessage(String messageID) {
        // Selects the first message whose id matches; position i is its index in messages, with no
        // header offset added.
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                if (messageID
                        .equals(messages.get(i).getId())) {
                    this.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Static accessors give other classes the private list and chat id; the list returned is the
     * live one, not a copy.
     */
    public static ArrayList getMessages(IMMessageListView listView) {
        return listView.messages;
    }

    public static String getChatId(IMMessageListView listView) {
        return listView.chatId;
    }

    /**
     * Runs list refreshes on the looper of the thread that constructed the view, since the Handler
     * is created in a field initializer.
     */
    public final class RefreshHandler extends Handler {

        private IMMessageListView owner;

        public RefreshHandler() {
            owner = IMMessageListView.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {

            case 3011:
                owner.loading = false;
                owner.loadingBar.setVisibility(View.GONE);

                // Sorted by time before the adapter redraws, whatever order the load added rows
                // in.
                ChatMessageFormatter.sortMessagesByTime(getMessages(owner));

                owner.adapter.notifyDataSetChanged();

                // Selects position 10 while pageCount is positive, pageRemainder when it is zero,
                // and the top for any negative value.
                int count = owner.pageCount;
                if (count > 0) {
                    owner.setSelection(10);
                } else if (count == 0) {
                    owner.setSelection(owner.pageRemainder);
                } else {
                    owner.setSelection(0);
                }
                break;
            case 300:
                // 刷新界面
                owner.refreshMessages();
                break;
            }
        }
    }

    /**
     * Needs setAdapter to have run once messages is set, since adapter is used without a null
     * check.
     */
    public final void refreshMessages() {
        if (messages != null) {
            ChatMessageFormatter.sortMessagesByTime(messages);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * 注销监听器
     */
    public final void unregisterListener() {
        // Undoes the registration made in initView, after which deletion and clear events no
        // longer reach this view.
        MessageSessionManager.getInstance().removeMessageListener(
                IMMessageListView.this);
    }

    // 处理消息列表刷新
    public RefreshHandler handler = new RefreshHandler();

    /**
     * Clears the shared list on the calling thread and leaves the redraw to RefreshHandler through
     * message 300.
     */
    @Override
    public final void onThreadDeleted(String threadId) {
        if (threadId.equals(chatId)) {
            messages.clear();
            handler.sendEmptyMessage(300);
        }
    }

    /**
     * The first argument is compared with the chat id; a view loaded without a session never
     * matches, since equals against a null sessionId is false.
     */
    @Override
    public final void onUserMessagesCleared(String chatType, String sessionId) {
        if (chatType.equals(chatId) && sessionId.equals(this.sessionId)) {
            messages.clear();
            handler.sendEmptyMessage(300);
        }
    }

    /**
     * Finds the matching message during the scan and removes it afterwards, since removing inside
     * the for-each loop would throw ConcurrentModificationException; with duplicate ids only the
     * last match goes. A refresh is posted even when nothing matched, needReload makes the next
     * load-more recount, and any exception is logged and swallowed.
     */
    @Override
    public final void onMessageDeleted(String threadId, String messageId) {
        try {
            if (threadId.equals(chatId)) {
                SIXmppMessage msgTem = null;
                for (SIXmppMessage msg : messages) {
                    if (messageId.equals(msg.getId())) {
                        msgTem = msg;
                    }
                }
                if (msgTem != null) {
                    messages.remove(msgTem);
                }
                handler.sendEmptyMessage(300);
                needReload = true;
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }

}
