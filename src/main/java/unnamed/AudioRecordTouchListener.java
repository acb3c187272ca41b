/*
 * Drives press-to-talk voice recording on the record button. A press starts the recorder writing
 * to a new file, dragging switches between send and cancel feedback, and release or cancel stops
 * the recorder. The recorder's completion callback then either deletes the file or sends it over
 * the p2p, group or batch chat chosen by the session type, and adds the message to the hosting
 * activity. The recording, recordStopped and cancelled flags are shared by the touch handler and
 * the callback. Button and animation changes go through RecordStatusHandler messages 0 and 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.googlecode.fenravia.IlbcRecorder;
import com.ralreno.oncon.api.SIXmppChat;
import com.ralreno.oncon.api.SIXmppGroupChat;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.app.im.ui.audio.CancelSendAudioView;
import com.ralreno.oncon.app.im.ui.audio.IlbcAmplitudeView;
import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.yiwen_expert.R;

import java.io.File;

public final class AudioRecordTouchListener implements View.OnTouchListener {
    /**
     * Package-visible so RecordStatusHandler can start and stop its animation; the constructor
     * also binds it to the recorder.
     */
    IlbcAmplitudeView amplitudeView;
    /**
     * Its background is swapped between the pressed and normal drawables by RecordStatusHandler.
     */
    Button recordButton;
    /**
     * Touch position at ACTION_DOWN, which later raw coordinates subtract to get deltaX and
     * deltaY.
     */
    private float downX;
    private float downY;
    private IlbcRecorder recorder = null;
    /**
     * Set when a press arrives while a recording is already running; the release of that press
     * then skips stopRecord.
     */
    private boolean recordStopped = false;
    /**
     * True from a successful start until the completion callback, or a start or stop failure,
     * clears it; while true, a new press cannot start another recording.
     */
    private boolean recording = false;
    /**
     * File of the current recording; the completion callback reads and clears it before deleting
     * or sending.
     */
    private String audioPath = null;
    private int deltaX;
    private int deltaY;
    /**
     * Global bounds of the amplitude view, refreshed only while recording and used as the cancel
     * zone for deltaY.
     */
    private Rect visibleRect = new Rect();
    private String threadId;
    private Context context;
    private IMMessageInputBar inputBar;
    /**
     * Only the value "-999" makes the completion callback send plain audio; any other value sends
     * question audio.
     */
    public String questionId = "";
    /**
     * Decides at completion whether the file is deleted instead of sent; ACTION_UP sets it from
     * the drop position and ACTION_CANCEL forces it true.
     */
    boolean cancelled;
    private CancelSendAudioView cancelView;
    private ImageView dragView;
    /**
     * Both chats are created for threadId in the constructor, and threadType picks which one is
     * used.
     */
    private SIXmppChat p2pChat;
    private ChatSession.SessionType threadType;
    private SIXmppGroupChat groupChat;
    private RecordCompleteListener completeListener = new RecordCompleteListener();

    /**
     * Registered on the recorder before each start as its completion callback; it stops the
     * animation, clears recording, and then deletes or sends the file.
     */
    private class RecordCompleteListener implements
            IlbcRecorder.OnRecordCompleteListener {
        RecordCompleteListener() {
        }

        @Override
        public void complete() {
            // Recordings shorter than one second are not sent
            if (AudioRecordTouchListener.this.recorder != null
                    && AudioRecordTouchListener.this.recorder.getRecordDuration() / 1000L < 1L) {
                // getRecordDuration()/1000L truncates, so 999 ms gives 0 and lands here, while
                // 1000 ms gives 1 and goes on; the toast is skipped when the user already
                // cancelled.
                AudioRecordTouchListener.this.handler.sendEmptyMessage(1);
                AudioRecordTouchListener.this.recording = false;
                if (!AudioRecordTouchListener.this.cancelled)
                    Toast.makeText(AudioRecordTouchListener.this.context,
                            AudioRecordTouchListener.this.context.getResources().getString(R.string.record_time_short), 1).show();
            } else if (AudioRecordTouchListener.this.recording) {
                // Only reached while recording is still true; if a failure already cleared the
                // flag, the callback changes nothing.
                AudioRecordTouchListener.this.handler.sendEmptyMessage(1);
                if (AudioRecordTouchListener.this.cancelled) {
                    // The path is taken and cleared first, and the file is deleted only if it
                    // exists.
                    String path = AudioRecordTouchListener.this.audioPath;
                    AudioRecordTouchListener.this.audioPath = null;
                    if (path != null) {
                        File file = null;
                        file = new File(path);
                        if (!file.exists())
                            file = null;
                        if (file != null)
                            file.delete();
                    }
                    AudioRecordTouchListener.this.recording = false;
                } else {
                    String path = AudioRecordTouchListener.this.audioPath;
                    AudioRecordTouchListener.this.audioPath = null;
                    if (path != null) {
                        File file = null;
                        file = new File(path);
                        if (!file.exists())
                            file = null;
                        // Sending needs an existing file and a non-empty threadId; otherwise
                        // nothing is sent and only the flag is reset.
                        if (file != null
                                && AudioRecordTouchListener.this.threadId != null
                                && !AudioRecordTouchListener.this.threadId.equals("")) {
                            // Compares ordinals of ChatSession.SessionType with
                            // SIXmppThreadInfo.Type, so GROUP and BATCH must sit at the same
                            // positions in both enums; any other type goes to the p2p chat.
                            if (SIXmppThreadInfo.Type.GROUP.ordinal() == AudioRecordTouchListener.this.threadType.ordinal()) {
                                SIXmppMessage msg = null;
                                // Group question audio carries the input bar's extraInfo and the
                                // code "4". The context must be an IMGroupMessageListActivity, or
                                // the cast throws ClassCastException.
                                if (!"-999".equals(AudioRecordTouchListener.this.questionId))
                                    msg = AudioRecordTouchListener.this.groupChat
                                            .sendQuestionAudioMessage(
                                                    AudioRecordTouchListener.this.inputBar.extraInfo,
                                                    "4", path,
                                                    SIXmppThreadInfo.Type.GROUP);
                                else
                                    msg = AudioRecordTouchListener.this.groupChat
                                            .sendAudioMessage(
                                                    path,
                                                    SIXmppThreadInfo.Type.GROUP);
                                ((IMGroupMessageListActivity) AudioRecordTouchListener.this.context)
                                        .addMessage(msg);
                            } else if (SIXmppThreadInfo.Type.BATCH.ordinal() == AudioRecordTouchListener.this.threadType.ordinal()) {
                                // Batch messages go through the shared OnconIMCore instance keyed
                                // by threadId; the activity is updated only when the context is an
                                // IMBatchMessageListActivity.
                                SIXmppMessage msg = OnconIMCore
                                        .getInstance()
                                        .sendAudioMessage(
                                                AudioRecordTouchListener.this.threadId,
                                                path,
                                                SIXmppThreadInfo.Type.BATCH);
                                if (AudioRecordTouchListener.this.context instanceof IMBatchMessageListActivity)
                                    ((IMBatchMessageListActivity) AudioRecordTouchListener.this.context)
                                            .addMessage(msg);
                            } else {
                                SIXmppMessage msg = null;
                                // Point-to-point question audio carries questionId itself, and the
                                // context must be an IMMessageListActivity for the append.
                                if (!"-999".equals(AudioRecordTouchListener.this.questionId))
                                    msg = AudioRecordTouchListener.this.p2pChat
                                            .sendQuestionAudioMessage(
                                                    AudioRecordTouchListener.this.questionId,
                                                    "4", path,
                                                    SIXmppThreadInfo.Type.P2P);

                                else
                                    msg = AudioRecordTouchListener.this.p2pChat
                                            .sendAudioMessage(
                                                    path,
                                                    SIXmppThreadInfo.Type.P2P);
                                ((IMMessageListActivity) AudioRecordTouchListener.this.context)
                                        .appendMessage(msg);
                            }
                        }
                    }
                    AudioRecordTouchListener.this.recording = false;
                }
            }
        }

    }

    /**
     * Created while this listener is constructed, so messages 0 and 1 are handled on the looper of
     * the constructing thread.
     */
    public Handler handler = new RecordStatusHandler(this);

    /**
     * context must be an Activity that holds the mic, cancel and record views, since they are
     * looked up at once; one recorder is reused for every recording.
     */
    public AudioRecordTouchListener(Context context, IMMessageInputBar inputBar,
            String threadId, ChatSession.SessionType threadType) {
        this.context = context;
        this.threadType = threadType;
        this.recorder = new IlbcRecorder();
        this.amplitudeView = (IlbcAmplitudeView) ((Activity) context)
                .findViewById(R.id.im_message__mic);
        this.cancelView = (CancelSendAudioView) ((Activity) context)
                .findViewById(R.id.cancel_send_mic);
        this.recordButton = (Button) ((Activity) context)
                .findViewById(R.id.im_message__button_record);
        this.threadId = threadId;
        this.inputBar = inputBar;
        this.amplitudeView.setRecorder(this.recorder);
        // Chats of both kinds are created for the same threadId, whatever threadType is.
        this.p2pChat = ImManager.getInstance().connection.getChatManager()
                .createChat(this.threadId);
        this.groupChat = ImManager.getInstance().connection
                .getGroupChatManager().createChat(this.threadId);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the record button is handled; touches on any other view return false.
        if (v.getId() == R.id.im_message__button_record) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts uncancelled and stores its origin for the drag deltas.
                this.cancelled = false;
                this.downX = event.getX();
                this.downY = event.getY();
                this.inputBar.showRecordEnd();
                if (!this.recording) {
                    this.recordStopped = false;
                    this.recording = true;
                    this.handler.sendEmptyMessage(0);
                    // The file name is the current time in milliseconds, e.g. 12345 gives tempDir
                    // + "12345.caf"; missing parent folders are created first.
                    this.audioPath = ChatMessageViews.tempDir
                            + System.currentTimeMillis() + ".caf";
                    File file = new File(this.audioPath).getParentFile();
                    if (!file.exists())
                        file.mkdirs();
                    try {
                        this.recorder.setSavePath(this.audioPath);
                        this.recorder
                                .setOnRecordCompleteListener(this.completeListener);
                        this.recorder.startRecord();
                    } catch (Exception e) {
                        // If the recorder cannot start, the flag and button are reset and a
                        // mic-in-use toast is shown, so the next press can try again.
                        this.recording = false;
                        this.handler.sendEmptyMessage(1);
                        Toast.makeText(
                                this.context,
                                this.context.getResources().getString(
                                        R.string.im_mic_inuse), 1).show();
                        Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                    }
                } else {
                    // A press during a running recording starts nothing and marks that its release
                    // must not stop the recorder.
                    this.recordStopped = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.deltaX = (int) (event.getRawX() - this.downX);
                this.deltaY = (int) (event.getRawY() - this.downY);
                if (this.recording)
                    this.amplitudeView.getGlobalVisibleRect(this.visibleRect);
                // A deltaY inside the amplitude view's top..bottom range marks the recording
                // cancelled, and one outside it means send; with top 800 and bottom 1000, deltaY
                // 900 cancels and -40 sends.
                if (this.deltaY > this.visibleRect.bottom
                        || this.deltaY < this.visibleRect.top) {
                    this.cancelled = false;
                } else {
                    this.cancelled = true;
                }
                this.cancelView.setVisibility(View.GONE);
                // Stopping is skipped when recordStopped is set; a stop failure resets recording
                // and the button here.
                if (this.recording && !this.recordStopped) {
                    try {
                        this.recorder.stopRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.recording = false;
                        this.handler.sendEmptyMessage(1);
                    }
                }
                this.inputBar.showPressToRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.recording)
                    this.amplitudeView.getGlobalVisibleRect(this.visibleRect);
                this.deltaX = (int) (event.getRawX() - this.downX);
                this.deltaY = (int) (event.getRawY() - this.downY);
                if (this.recording) {
                    int xf = this.deltaX;
                    int yf = this.deltaY;
                    // The first move only creates the drag image. Later moves switch it, the
                    // amplitude and cancel views and the input bar between the cancel state
                    // (deltaY inside the rect) and the send state.
                    if (this.dragView == null) {
                        this.dragView = new ImageView(this.context);
                        this.dragView
                                .setImageResource(R.drawable.record_drag_bg);
                    } else if (this.deltaY <= this.visibleRect.bottom
                            && this.deltaY >= this.visibleRect.top) {
                        this.dragView
                                .setImageResource(R.drawable.record_drag_delbg);
                        this.amplitudeView.setVisibility(View.GONE);
                        this.cancelView.setVisibility(View.VISIBLE);
                        this.inputBar.showRecordCancel();
                    } else {
                        this.dragView
                                .setImageResource(R.drawable.record_drag_bg);
                        this.amplitudeView.setVisibility(View.VISIBLE);
                        this.cancelView.setVisibility(View.GONE);
                        this.inputBar.showRecordEnd();
                    }
                }
                break;
            // Unlisted actions return false. Case order does not matter, so ACTION_CANCEL below is
            // still matched.
            default:
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is forced to cancelled, so the completion callback deletes a
                // long-enough recording rather than sending it.
                this.cancelled = true;
                this.cancelView.setVisibility(View.GONE);
                if (this.recording && !this.recordStopped) {
                    try {
                        this.recorder.stopRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.recording = false;
                        this.handler.sendEmptyMessage(1);
                    }
                }
                this.inputBar.showPressToRecord();
                break;
            }
        } else {
            return false;
        }
        // Returning true keeps the button receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
