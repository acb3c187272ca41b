/*
 * Runs the chat input bar: a text field with a send button, a hold-to-record voice button, and
 * emoticon and attachment panels. Each constructor builds click listeners around this bar and then
 * calls init, which inflates the layout, finds the child views and binds the listeners. The bar
 * starts in TEXT_MODE with the send button hidden and the more button shown. setup or setupSimple
 * must follow to pass the session type, thread id and question id to the face bar, the more bar
 * and a new AudioRecordTouchListener, and to connect the send button. Static getters give mode,
 * type, thread id, face layout and animations to the listener classes.
 */
package com.ralreno.oncon.app.im.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.AttachPanelToggleListener;
import unnamed.AudioRecordTouchListener;
import unnamed.ChatSession;
import unnamed.EmptyLongClickListener;
import unnamed.FaceAdapter;
import unnamed.FacePanelToggleListener;
import unnamed.InputModeToggleListener;
import unnamed.InputTextWatcher;
import unnamed.SendMessageClickListener;
import unnamed.ToggleCollapseClickListener;
import unnamed.ToggleExpandClickListener;

public class IMMessageInputBar extends LinearLayout {

    /**
     * Every constructor starts in TEXT_MODE; setMode lets the helper listener classes change it.
     */
    public enum InputMode {
        TEXT_MODE, RECORD_MODE
    }

    private InputMode mode;

    public EditText editText;
    public Button sendButton;
    public ImageView voiceToggle;
    private ImageView switchToMenuButton, switchToMsgButton;
    public ImageView moreButton;
    private ImageView faceButton;
    public IMMessageFaceBar faceBar;
    public IMMessageMoreBtnBar moreBar;
    public LinearLayout recordLayout;
    public LinearLayout textLayout;
    public RelativeLayout secondaryLayout;
    private LinearLayout faceLayout;
    private Button recordButton;
    private Animation outAnimation;
    private Animation inAnimation;
    private OnClickListener changeListener;
    private OnClickListener moreListener;
    private OnClickListener faceListener;
    private OnClickListener sendListener;
    private OnClickListener menuListener, msgListener;
    private ChatSession.SessionType chatType;
    private String threadId;
    public String extraInfo;
    private AudioRecordTouchListener recordTouchListener;

    /**
     * Public flag set to true by every constructor.
     */
    public boolean enabled;

    public static InputMode getMode(IMMessageInputBar mInputBar) {
        return mInputBar.mode;
    }

    public static void setMode(IMMessageInputBar inputBar,
                               InputMode mode) {
        inputBar.mode = mode;
    }

    public static ChatSession.SessionType getChatType(IMMessageInputBar inputBar) {
        return inputBar.chatType;
    }

    public static String getThreadId(IMMessageInputBar inputBar) {
        return inputBar.threadId;
    }

    public static LinearLayout getFaceLayout(IMMessageInputBar inputBar) {
        return inputBar.faceLayout;
    }

    public static Animation getOutAnimation(IMMessageInputBar inputBar) {
        return inputBar.outAnimation;
    }

    public static Animation getInAnimation(IMMessageInputBar inputBar) {
        return inputBar.inAnimation;
    }

    public IMMessageInputBar(Context context) {
        super(context);
        // The three constructors repeat this field setup before init because init attaches these
        // listeners to views, and running it first would attach nulls.
        this.mode = IMMessageInputBar.InputMode.TEXT_MODE;
        this.changeListener = new InputModeToggleListener(this);
        this.moreListener = new AttachPanelToggleListener(this);
        this.faceListener = new FacePanelToggleListener(this);
        this.sendListener = new SendMessageClickListener(this);
        this.menuListener = new ToggleExpandClickListener(this);
        this.msgListener = new ToggleCollapseClickListener(this);
        this.extraInfo = "";
        this.enabled = true;
        init();
    }

    public IMMessageInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mode = IMMessageInputBar.InputMode.TEXT_MODE;
        this.changeListener = new InputModeToggleListener(this);
        this.moreListener = new AttachPanelToggleListener(this);
        this.faceListener = new FacePanelToggleListener(this);
        this.sendListener = new SendMessageClickListener(this);
        this.menuListener = new ToggleExpandClickListener(this);
        this.msgListener = new ToggleCollapseClickListener(this);
        this.extraInfo = "";
        this.enabled = true;
        init();
    }

    @SuppressLint("NewApi")
    public IMMessageInputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mode = IMMessageInputBar.InputMode.TEXT_MODE;
        this.changeListener = new InputModeToggleListener(this);
        this.moreListener = new AttachPanelToggleListener(this);
        this.faceListener = new FacePanelToggleListener(this);
        this.sendListener = new SendMessageClickListener(this);
        this.menuListener = new ToggleExpandClickListener(this);
        this.msgListener = new ToggleCollapseClickListener(this);
        this.extraInfo = "";
        this.enabled = true;
        init();
    }

    private void init() {

        LayoutInflater
                .from(getContext()).inflate(
                R.layout.app_im_message_input, this);

        this.editText = (EditText) findViewById(R.id.im_message__edit);
        this.sendButton = (Button) findViewById(R.id.im_message__send);
        this.voiceToggle = (ImageView) findViewById(R.id.im_message__change);
        // Each button gets the listener built in the constructor; the listener classes receive
        // this bar and act on it.
        this.voiceToggle.setOnClickListener(this.changeListener);
        this.switchToMenuButton = (ImageView) findViewById(R.id.im_message_switch_to_menu);
        this.switchToMenuButton.setOnClickListener(this.menuListener);
        this.switchToMsgButton = (ImageView) findViewById(R.id.im_message_switch_to_msg);
        this.switchToMsgButton.setOnClickListener(this.msgListener);
        this.moreButton = (ImageView) findViewById(R.id.im_message__more);
        this.faceLayout = (LinearLayout) findViewById(R.id.im_face_ll);
        this.faceButton = (ImageView) findViewById(R.id.im_face);
        this.faceButton.setOnClickListener(this.faceListener);
        this.moreButton.setOnClickListener(this.moreListener);
        findViewById(R.id.im_message_accmenu);
        findViewById(R.id.im_menu_divider);
        this.moreBar = ((IMMessageMoreBtnBar) findViewById(R.id.im_message__more_layout));
        // The more bar gets the EditText and this bar here, before setup calls setupButtons on it.
        this.moreBar.setEditText(this.editText);
        this.moreBar.setInputBar(this);
        this.faceBar = ((IMMessageFaceBar) findViewById(R.id.gridviewface));
        this.recordButton = (Button) findViewById(R.id.im_message__button_record);
        // Recording itself is driven by the touch listener that setup puts on this button.
        this.recordButton.setOnLongClickListener(new EmptyLongClickListener(
                this));
        this.recordLayout = ((LinearLayout) findViewById(R.id.im_message__button_recordLL));
        this.moreButton.setVisibility(View.VISIBLE);
        // The bar starts with the more button visible and the send button hidden; InputTextWatcher
        // gets this bar to react to edits.
        this.sendButton.setVisibility(View.GONE);
        this.editText.addTextChangedListener(new InputTextWatcher(this));
        this.textLayout = (LinearLayout) findViewById(R.id.im_message__input_layout1);
        this.secondaryLayout = (RelativeLayout) findViewById(R.id.im_message__input_layout2);
        // push_bottom_in and push_bottom_out are loaded once and read through getInAnimation and
        // getOutAnimation.
        this.inAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.push_bottom_in);
        this.outAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.push_bottom_out);
    }

    /**
     * Sets the record button's idle label; showRecordEnd and showRecordCancel set the other two
     * labels.
     */
    public void showPressToRecord() {
        this.recordButton
                .setText(R.string.im_press2record);
    }

    public void showRecordEnd() {
        this.recordButton
                .setText(R.string.im_press2record_end);
    }

    public void showRecordCancel() {
        this.recordButton
                .setText(R.string.im_press2record_cancel);
    }

    /**
     * Passes false to setupButtons in place of gnoTalk, together with the list key, status, info,
     * toggle flag and permission; qid goes to extraInfo, the face bar and the record listener.
     */
    public final void setup(ChatSession.SessionType chatType, String chatId,
                            String contactid, ArrayList<SIXmppMessage> chatHistory,
                            boolean gnoTalk, String qid, String expertid,
                            String flag, String listKey, String status, int confirmation,
                            QueryQuestionData info, boolean enableToggles, int permission) {

        this.chatType = chatType;
        this.threadId = chatId;
        this.extraInfo = qid;
        // Has to come before faceBar.setup, which hands the extra info to each FaceAdapter as it
        // builds the pages.
        this.faceBar.setExtraInfo(qid);
        this.moreBar.setupButtons(chatType, this.threadId, contactid,
                false, qid, expertid, flag, listKey, status, info,
                enableToggles, permission);
        this.faceBar.setup(chatType, this.threadId, chatHistory, editText);
        // Group and P2P always connect the send button; batch connects it only inside
        // IMBatchMessageListActivity, and in any other context it gets no click listener. The
        // check matches enum ordinals across two enum types.
        if (SIXmppThreadInfo.Type.GROUP.ordinal() == this.chatType.ordinal()) {
            this.sendButton.setOnClickListener(this.sendListener);
        } else if (SIXmppThreadInfo.Type.P2P.ordinal() == this.chatType.ordinal()) {
            this.sendButton.setOnClickListener(this.sendListener);
        } else if (SIXmppThreadInfo.Type.BATCH.ordinal() == this.chatType.ordinal()) {
            if (getContext() instanceof IMBatchMessageListActivity) {
                this.sendButton.setOnClickListener(this.sendListener);
            }
        }
        // Each setup builds a new touch listener that replaces the old one, carrying the current
        // thread id, type and question id.
        this.recordTouchListener = new AudioRecordTouchListener(getContext(),
                this, this.threadId, this.chatType);
        this.recordTouchListener.questionId = qid;
        this.recordButton.setOnTouchListener(this.recordTouchListener);
    }

    /**
     * Same as setup, except gnoTalk is forwarded and setupButtons gets empty list key and status,
     * null info, toggles on and permission 0.
     */
    public final void setupSimple(ChatSession.SessionType chatType, String chatId,
                                  String contactid, ArrayList<SIXmppMessage> chatHistory,
                                  boolean gnoTalk, String qid, String expertid,
                                  String flag) {

        this.chatType = chatType;
        this.threadId = chatId;
        this.extraInfo = qid;
        this.faceBar.setExtraInfo(qid);
        this.moreBar.setupButtons(chatType, this.threadId, contactid,
                gnoTalk, qid, expertid, flag, "", "", null, true, 0);
        this.faceBar.setup(chatType, this.threadId, chatHistory, editText);
        if (SIXmppThreadInfo.Type.GROUP.ordinal() == this.chatType.ordinal()) {
            this.sendButton.setOnClickListener(this.sendListener);
        } else if (SIXmppThreadInfo.Type.P2P.ordinal() == this.chatType.ordinal()) {
            this.sendButton.setOnClickListener(this.sendListener);
        } else if (SIXmppThreadInfo.Type.BATCH.ordinal() == this.chatType.ordinal()) {
            if (getContext() instanceof IMBatchMessageListActivity) {
                this.sendButton.setOnClickListener(this.sendListener);
            }
        }
        this.recordTouchListener = new AudioRecordTouchListener(getContext(),
                this, this.threadId, this.chatType);
        this.recordTouchListener.questionId = qid;
        this.recordButton.setOnTouchListener(this.recordTouchListener);
    }

    /**
     * Updates only the stored id; the face bar, more bar and record listener keep the id they were
     * given in setup.
     */
    public final void setThreadId(String chatId) {
        this.threadId = chatId;
    }

    public final void setText(String text) {
        this.editText.setText(text);
    }

    public final String getText() {
        return this.editText.getText().toString();
    }

    public final void setFaceListener(FaceAdapter.FaceChangeListener listener) {
        // Reaches only the adapter of the face bar's last page, so it has an effect only after
        // setup has built the pages.
        this.faceBar.setFaceListener(listener);
    }

    public final void hideKeyboard() {

        /*
         * 隐藏软键盘
		 */
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) { // 显示

            if (this.editText != null) {
                // The keyboard is hidden using the window token of the edit text.
                imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
            }
        }
    }

    public final void showKeyboard() {
        // The field is made focusable and given focus before the request, because showSoftInput
        // acts on the focused view.
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        this.editText.findFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (this.editText != null) {
            // Flag 2 is InputMethodManager.SHOW_FORCED.
            imm.showSoftInput(this.editText, 2);
        }
    }

    /**
     * Closes the face bar first, or else the more bar, and returns true so the caller skips its
     * default back action; returns false when neither is visible.
     */
    public final boolean handleBackPressed() {

        if (faceBar.getVisibility() == View.VISIBLE) {
            faceBar.setVisibility(View.GONE);
            return true;
        } else if (moreBar.getVisibility() == View.VISIBLE) {
            moreBar.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }

    }
}
