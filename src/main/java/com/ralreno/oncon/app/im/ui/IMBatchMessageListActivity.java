/*
 * Shows a batch chat addressed to several comma-separated contact ids at once, reusing the shared
 * session for those ids or creating and registering a new one. onCreate builds the display title
 * and wires the input bar and message list to one shared messages list. It also registers for
 * send-status callbacks and timezone broadcasts, which onDestroy removes. Status callbacks and new
 * messages update that list and post to a Handler that refreshes the view. onActivityResult turns
 * the results of pickers, the camera, the filter and other screens into outgoing batch messages,
 * chosen by request code, and the draft text is saved per thread in onPause and restored in
 * onResume.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.ImageFilterActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.oncon.app.im.ui.common.IMMessageListView;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ImageUtils;
import unnamed.StringUtils2;
import unnamed.ImageItem;
import unnamed.PreviewImageList;
import unnamed.StringCache;
import unnamed.ImManager;
import unnamed.MessageSessionManager;
import unnamed.MemberListHolder;
import unnamed.MessageListAdapter;
import unnamed.HideBarsOnTouchListener;
import unnamed.ChatMessageFormatter;
import unnamed.CameraLauncher;
import unnamed.ContactNameResolver;
import unnamed.ChatSession;
import unnamed.TimezoneChangeReceiver;

public class IMBatchMessageListActivity extends BaseActivity implements
        ViewTreeObserver.OnGlobalLayoutListener, SIXmppSendMessageListener {

    /**
     * Comma-separated recipient ids; also the key for the shared session, the draft cache and
     * every send call.
     */
    private String threadId = "";
    private ChatSession.SessionType threadType;
    private TitleView titleView;
    private IMMessageListView messageList;
    private IMMessageInputBar inputBar;
    private RelativeLayout rootLayout;
    /**
     * Height gap seen on the previous layout pass; a change while the keyboard is up triggers
     * scrolling to the bottom.
     */
    private int lastKeyboardHeight = 0;

    /**
     * Backing list shared by the input bar, the message list view and the adapter; addMessage and
     * statusChanged update it in place.
     */
    private ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
    private ChatSession thread;
    private MessageListAdapter adapter;
    private ContactNameResolver nameResolver;
    /**
     * Display names joined by commas, in the same order as the ids.
     */
    private String threadNames = "";
    /**
     * Caller tag from the entrance extra; dismissPopup uses it to choose between simply finishing
     * and returning to the main tab screen.
     */
    private String entrance = "";

    // 广播监听接收时区变换
    private BroadcastReceiver receiver = new TimezoneChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        threadType = ChatSession.SessionType.BATCH;
        nameResolver = new ContactNameResolver(this);

        threadId = getIntent().getStringExtra("data");
        thread = MessageSessionManager.getInstance().getSessions()
                .get(threadId);
        if (getIntent().hasExtra("entrance")) {
            entrance = getIntent().getStringExtra("entrance");
        }

        // Builds one name per id with commas only between entries, for example ids x,y yield
        // getDisplayName(x) + "," + getDisplayName(y).
        StringBuffer threadname_buff = new StringBuffer();
        int index = 0;
        String[] threadId_array = threadId.split(",");
        for (String string : threadId_array) {
            if (index > 0) {
                threadname_buff.append(",");
            }

            threadname_buff.append(nameResolver.getDisplayName(string));
            index++;
        }
        threadNames = threadname_buff.toString();
        // Registering the new session under threadId lets later lookups through the manager find
        // it.
        if (thread == null) {
            thread = new ChatSession(threadId, threadNames,
                    new ArrayList<>(), threadType);
            MessageSessionManager.getInstance().addSession(threadId, thread);
        }

        setContentView(R.layout.app_im_message);

        inputBar = (IMMessageInputBar) findViewById(R.id.im_message__input_layout);
        inputBar.setupSimple(threadType, threadId, threadNames, messages,
                false, "", "", "");

        messageList = (IMMessageListView) findViewById(R.id.im_message__list);
        if (threadId != null) {
            // Fills the shared list with stored messages before the adapter is built on that same
            // list.
            messageList.loadMessages(threadId, messages);
            adapter = new MessageListAdapter(this, threadId, threadNames,
                    messages, threadType);
            messageList.setAdapter(adapter);
            messageList.setOnTouchListener(new HideBarsOnTouchListener(inputBar));
        }

        titleView = (TitleView) findViewById(R.id.im_message__title_layout);
        titleView.setTitle(threadNames);

        // Paired with the removal in onDestroy; without that removal the connection would keep
        // calling statusChanged on a finished activity.
        ImManager.getInstance().connection.addSendMessageListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        // Restores the unsent draft that onPause saved for this thread.
        inputBar.setText(StringCache.getInstance().get(threadId));
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the chat: when opened from AboutActivity it just finishes with a slide-out, otherwise
     * it first opens the main tab screen on the message center tab.
     */
    private void dismissPopup() {

        if ("AboutActivity".equals(entrance)) {
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
            finish();
        } else {
            Intent intent = StringUtils2.getTabMainIntent(IMBatchMessageListActivity.this);
            intent.putExtra("ActivityWillSwitch", AppConstants.HomeTab.MessageCenter);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes the chat only when handleBackPressed returns false; returning true in either
            // case stops the default back handling.
            if (!inputBar.handleBackPressed()) {
                dismissPopup();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // Saves the typed text under threadId so onResume can put it back when the activity
        // returns.
        StringCache.getInstance().put(threadId, inputBar.getText());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ImManager.getInstance().connection.removeSendMessageListener(this);
        messageList.unregisterListener();
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void statusChanged(SIXmppMessage paramSIXmppMessage) {
        // Finds the changed message by id, ignoring case, copies its time and status into the
        // first match and posts a refresh; any exception in the loop is swallowed and never
        // reaches the caller.
        try {
            for (SIXmppMessage message : messages) {
                if (paramSIXmppMessage.getId().equalsIgnoreCase(message.getId())) {
                    message.setTime(paramSIXmppMessage.getTime());
                    message.setStatus(paramSIXmppMessage.getStatus());
                    handler.sendEmptyMessage(HANDLER_REFRESHMEMBERLISTVIEW);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void statusChanged(ArrayList<SIXmppMessage> paramSIXmppMessage) {
    }

    @Override
    public void onGlobalLayout() {
        // When the soft keyboard shrinks the layout, the gap between the root view and this layout
        // grows, and a gap above 100 px is read as the keyboard being open.
        int heightDiff = rootLayout.getRootView().getHeight()
                - rootLayout.getHeight();
        if (heightDiff > 100) { // 说明键盘是弹出状态
            if (lastKeyboardHeight != heightDiff) { // 说明键盘的高度发生了变化
                messageList.scrollToBottom();
                // Calls the same input-bar handler used for the back key each time the keyboard
                // height changes.
                inputBar.handleBackPressed();
            }
        }
        // Stored on every pass, including while the keyboard is closed, so reopening the keyboard
        // is seen as a change again.
        lastKeyboardHeight = heightDiff;
    }

    // Begin UI Thread Stuff

    public final class MessageHandler extends Handler {

        /**
         * Captures the enclosing activity so handleMessage can reach its message list.
         */
        private IMBatchMessageListActivity activity = IMBatchMessageListActivity.this;

        @Override
        public final void handleMessage(Message paramMessage) {
            // Both codes refresh the list view; the message object sent with HANDLER_ADDMESSAGE is
            // not read.
            switch (paramMessage.what) {
                case HANDLER_REFRESHMEMBERLISTVIEW:
                    activity.messageList.refreshMessages();
                    break;
                case HANDLER_ADDMESSAGE:
                    activity.messageList.refreshMessages();
                    break;
                default:
            }
        }
    }

    /**
     * Created when the activity is constructed on the main thread, so its messages run there;
     * statusChanged and addMessage go through it to refresh views.
     */
    public MessageHandler handler = new MessageHandler();
    private final static int HANDLER_REFRESHMEMBERLISTVIEW = 300;
    private final static int HANDLER_ADDMESSAGE = 301;

    // End UI Thread Stuff

    // Begin Action Stuff

    public final void addMessage(SIXmppMessage message) {
        // Records the message in the shared session and in the local list before posting the
        // refresh, so the list already holds it when the view redraws.
        MessageSessionManager.getInstance().addMessage(threadId, message);
        messages.add(message);
        handler.obtainMessage(HANDLER_ADDMESSAGE, message).sendToTarget();
    }

    // End Action Stuff
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch runs only for RESULT_OK; cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {

            String filePath = null;

            // 从相册选择图片
            if ((requestCode == 2 || requestCode == 1002) && data != null) {
                // From KitKat on the URI is resolved by ImageUtils; on older versions the URI is
                // mapped to a file path by hand below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    filePath = ImageUtils.getPathFromUri(this, data.getData());
                } else {
                    Uri selectedImage = data.getData();

                    String fileSrc = "";
                    if (selectedImage.toString().startsWith("file:///")) {
                        String path = selectedImage.toString();
                        fileSrc = path.substring(7);
                    } else if (selectedImage.toString().startsWith("content://com.alensw.PicFolder")) {
                        String path = selectedImage.toString();
                        fileSrc = path.substring(43);
                    } else {
                        fileSrc = ChatMessageFormatter
                                .getDisplayNameFromUri(selectedImage);
                    }
                    if (fileSrc == null) {
                        showToast(R.string.read_photo_fail);
                        return;
                    }
                    File test = new File(fileSrc);
                    if (!test.exists()) {
                        showToast(R.string.read_photo_fail);
                        return;
                    }
                    // The thumbnail is written to a separate path derived from the source file,
                    // and that thumbnail path is what later goes to the filter screen.
                    filePath = CameraLauncher.getThumbnailPath(fileSrc);
                    if (test.exists()) {
                        // png 扩展名改为 jpg
                        if (filePath.endsWith(".png")) {
                            // For example, .../a.png becomes .../a.jpg before the thumbnail is
                            // written there.
                            filePath = filePath.substring(0, filePath.length() - 4) + ".jpg";
                        }
                        ThumbnailUtils.createImageThumbnail(filePath, fileSrc, 1, false);
                    } else {
                        filePath = fileSrc;
                    }
                }
            } else if (requestCode == 1 || requestCode == 1001) {
                // 拍照
                filePath = CameraLauncher.getCameraImagePath();
                // Camera output lives at a fixed path from CameraLauncher, and its thumbnail is
                // written over the same file.
                File test = new File(filePath);
                if (test.exists()) {
                    ThumbnailUtils.createImageThumbnail(filePath, filePath, 1, false);
                }
                if (!test.exists()) {
                    showToastText(getString(R.string.camera) + getString(R.string.fail));
                    return;
                }
            }

            // Multi-select result: each selected image with a non-empty path and an existing file
            // is sent as its own message, then the shared selection lists are cleared.
            if (requestCode == 200100) {
                // 支持多选功能
                List<ImageItem> images = PreviewImageList.getSelectedImages();
                if (images != null && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem imageItem = images.get(i);
                        if (imageItem != null && !StringUtils2.isNullOrEmpty(imageItem.imagePath)
                                && new File(imageItem.imagePath).exists()) {
                            addMessage(OnconIMCore.getInstance().sendImageMessage(threadId, imageItem.imagePath, SIXmppThreadInfo.Type.BATCH));
                        }
                    }
                    MemberListHolder.selectedMembers.clear();
                    PreviewImageList.images.clear();
                }
            }

            if (requestCode == 1 ||
                    requestCode == 2 ||
                    requestCode == 1001 ||
                    requestCode == 1002) {
                // 只有请求码 1 和 2 进入图片滤镜
                if ((requestCode == 1 || requestCode == 2)
                        && filePath != null && threadId != null && !threadId.equals("")) {
                    // The filter screen reports back under request code 3, which is handled below
                    // and sends the returned image.
                    Intent i = new Intent(this, ImageFilterActivity.class);
                    i.putExtra("image_path", filePath);
                    i.putExtra("data", threadId);
                    startActivityForResult(i, 3);
                }
            } else if (requestCode == 3) {
                // 图片滤镜返回
                addMessage(OnconIMCore.getInstance().sendImageMessage(threadId, data.getStringExtra("imagepath"), SIXmppThreadInfo.Type.BATCH));
            } else if (requestCode == 10000) {
                // Talk-picture result: sends the image together with its recorded audio.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String imagepath = bundle.getString("imagepath");
                    String audiopath = bundle.getString("audiopath");
                    addMessage(OnconIMCore.getInstance().sendTalkPicMessage(threadId, imagepath, audiopath, SIXmppThreadInfo.Type.BATCH));
                }
            } else if (requestCode == 100100) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String imagepath = bundle.getString("imagepath");
                    int snapTime = bundle.getInt("snapTime");
                    // A snap picture is sent only when a path came back; getInt yields 0 for
                    // snapTime when that extra is absent.
                    if (imagepath != null) {
                        addMessage(OnconIMCore.getInstance().sendSnapPicMessage(threadId, imagepath, snapTime, SIXmppThreadInfo.Type.BATCH));
                    }
                }
            } else if (requestCode == 101000) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    int secondTime = bundle.getInt("secondtime");
                    int pos = bundle.getInt("position");
                    // Looks up the message shown at the returned position and, only for a received
                    // message, stores the new snap time in the database and refreshes the list.
                    SIXmppMessage sxm = (SIXmppMessage) adapter.getItem(pos);
                    if (sxm.getSourceType().ordinal() == SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal()) {
                        sxm.setSnapTime(secondTime);
                        IMDataDB.getInstance().updateMessage(threadId, sxm);
                        handler.sendEmptyMessage(HANDLER_REFRESHMEMBERLISTVIEW);
                    }
                }


            } else if (100200 == requestCode) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String imagepath = bundle.getString("path");
                    // File-picker result: the chosen path arrives in the path extra and is sent as
                    // a file message.
                    addMessage(OnconIMCore.getInstance().sendFileMessage(threadId, imagepath, SIXmppThreadInfo.Type.BATCH));
                }
            } else if (100900 == requestCode) {
                if (data != null) {
                    Bundle bundle = data.getExtras();

                    String id = bundle.getString("songId");
                    String name = bundle.getString("songName");
                    String singer = bundle.getString("singer");
                    String mediaPath = bundle.getString("songPath");
                    String picPath = bundle.getString("bigImgPath");
                    String smallPicPath = bundle.getString("smallImgPath");
                    // Without a song id nothing is sent.
                    if (StringUtils2.isNullOrEmpty(id)) {
                        return;
                    }
                    addMessage(OnconIMCore.getInstance().sendMusicMessage(threadId, id, name, singer, mediaPath, picPath, smallPicPath, SIXmppThreadInfo.Type.BATCH));
                }
            }
        }
    }
}
