/*
 * Shows a small voice-message bubble that plays one SIXmppMessage's audio. Paths ending in .amr or
 * .caf go to a static IlbcPlayer and all other paths go to a static MediaPlayer, so every instance
 * of this view shares both players. setMessage must run before play or stop: it stores the path,
 * works out the duration in seconds and starts a download when the file is missing. play posts to
 * two handlers. UiHandler swaps the icon for the animation and PlayHandler starts the chosen
 * player. stop, onComplete and onCompletion clear the playing flag and post stopPlay, which puts
 * the play icon back.
 */
package com.ralreno.oncon.app.im.ui.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.googlecode.fenravia.IlbcPlayer;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import unnamed.AudioDownloadListener2;
import unnamed.AudioPlayTask;
import unnamed.ChatMessageFormatter;
import unnamed.FileUtils;
import unnamed.MessageListAdapter;
import unnamed.PlaybackCompletionListener;
import unnamed.StringUtils2;

public class Y_MiniIlbcPlayerView extends LinearLayout implements
        MediaPlayer.OnCompletionListener, IlbcPlayer.OnPlayCompleteListener {

    /**
     * Static and shared by every view; PlayHandler passes the view itself with each play call as
     * the completion callback, and the view implements OnPlayCompleteListener.
     */
    private static IlbcPlayer ilbcPlayer = new IlbcPlayer();

    /**
     * Static and replaced by prepareMediaPlayer on every non-iLBC setMessage and every non-iLBC
     * play, so it always holds the data source of the view that prepared it last.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    public ImageView image;
    private TextView timeText;

    /**
     * Length in whole seconds, formatted by StringUtils2.formatDuration; stays 0 until setMessage
     * works it out.
     */
    private int duration = 0;
    private String audioPath = null;
    /**
     * Set together with audioPath in setMessage and used only for the extension checks in
     * isAmrOrCaf.
     */
    private String lowerPath;
    /**
     * Set by PlayHandler and cleared by stop and onCompletion; play reads it so that a second call
     * acts as a toggle and stops playback.
     */
    private boolean playing = false;
    private AnimationDrawable animation;
    private PlayHandler playHandler = new PlayHandler();
    private UiHandler uiHandler = new UiHandler();
    ProgressBar progressBar;
    public SIXmppMessage message;

    public Y_MiniIlbcPlayerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {

        inflater = LayoutInflater.from(context);
        // Inflated with no parent and then attached by addView below.
        contentView = inflater.inflate(R.layout.y_message_audio, null);

        image = (ImageView) contentView.findViewById(R.id.message_audio_image);
        progressBar = (ProgressBar) contentView
                .findViewById(R.id.message_audio_progressbar);
        timeText = (TextView) contentView.findViewById(R.id.message_audio_time);
        timeText.setText("0\"");
        // Default animation for sent messages; setMessage loads audio_play_l in its place for
        // received ones.
        animation = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.audio_play);
        animation.setVisible(false, false);
        addView(contentView);

        // This listener lasts only until prepareMediaPlayer builds a new player, which registers
        // the view itself instead.
        mediaPlayer
                .setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    public Y_MiniIlbcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public static void setDuration(Y_MiniIlbcPlayerView view, int duration) {
        view.duration = duration;
    }

    public static int getDuration(Y_MiniIlbcPlayerView view) {
        return view.duration;
    }

    /**
     * Needs setMessage first, since message is read at once. Both handler messages are queued, so
     * the icon change and the start of playback run later on the handler's looper, not inside this
     * call.
     */
    public final void play() {
        // Stores the path in a static field of MessageListAdapter on every call, even when the
        // call only stops playback.
        MessageListAdapter.emptyText = message.getAudioPath();
        if (playing) {
            stop();
        } else {
            // Returns without any UI change when neither the cached path nor the message has a
            // path.
            if (audioPath == null && message.getAudioPath() == null) {
                return;
            }

            uiHandler.sendEmptyMessage(UiHandler.begainPlay);
            playHandler.sendEmptyMessage(0);
        }
    }

    public final SIXmppMessage getMessage() {
        return this.message;
    }

    /**
     * Marks the message RECEIVE_MESSAGE, so setMessage picks the media_play_l background and the
     * audio_play_l animation for it.
     */
    public static SIXmppMessage createReceivedMessage(String fileid,
                                                      String audioPath) {
        SIXmppMessage message = new SIXmppMessage();
        message.setSourceType(SIXmppMessage.SourceType.RECEIVE_MESSAGE);
        message.setAudioFileId(fileid);
        message.setAudioPath(audioPath);
        return message;
    }

    /**
     * Everything after the assignment is in one try block. A null audio path makes toLowerCase
     * throw, the exception is logged, and the duration text and any download are skipped.
     */
    public final void setMessage(SIXmppMessage message) {
        this.message = message;

        try {
            if (message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                image.setBackgroundResource(R.drawable.media_play_l);
                animation = (AnimationDrawable) context.getResources()
                        .getDrawable(R.drawable.audio_play_l);
                animation.setVisible(false, false);
            }

            audioPath = message.getAudioPath();
            lowerPath = audioPath.toLowerCase();

            // iLBC files get their length from ChatMessageFormatter; other formats are prepared in
            // MediaPlayer to read it.
            if (isAmrOrCaf()) {
                duration = ChatMessageFormatter.getAudioDurationSeconds(audioPath);
            } else {
                prepareMediaPlayer();
            }

            // A missing file shows the progress bar and starts an audio download, with
            // AudioDownloadListener2 given this view.
            if (!FileUtils.fileExists(message.getAudioPath())) {
                uiHandler.sendEmptyMessage(UiHandler.downloading);
                this.message.downloadFile(MyApplication.getInstance(),
                        SIXmppMessage.DownloadType.TYPE_AUDIO,
                        new AudioDownloadListener2(this));
            }
            if (timeText != null) {
                timeText.setText(StringUtils2.formatDuration(duration));
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }

    }

    public final boolean isPlaying() {
        return playing;
    }

    /**
     * Does nothing unless playing. The stopPlay message is queued and the flag cleared before the
     * player call, so the view returns to idle even if that call throws.
     */
    public final void stop() {
        try {
            if (!playing) {
                return;
            }
            uiHandler.sendEmptyMessage(UiHandler.stopPlay);
            playing = false;
            if (isAmrOrCaf()) {
                ilbcPlayer.stop();
            } else {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }

    }

    /**
     * initView brings back the icon in place of the progress bar and, if the audio file exists by
     * then, posts an AudioPlayTask.
     */
    public final void resetView() {
        uiHandler.sendEmptyMessage(UiHandler.initView);
    }

    public static UiHandler getUiHandler(Y_MiniIlbcPlayerView view) {
        return view.uiHandler;
    }

    /**
     * iLBC completion callback; calls stop so the flag and icon reset the same way as a manual
     * stop.
     */
    @Override
    public void onComplete() {
        stop();
    }

    // .amr and .caf files are played through the iLBC player, everything else through MediaPlayer
    private boolean isAmrOrCaf() {
        return lowerPath.endsWith(".amr") || lowerPath.endsWith(".caf");
    }

    /**
     * Replaces the shared static player with a new one on every call, releasing the old one first.
     * Duration is whole seconds, truncated: 4700 ms gives 4.
     */
    private void prepareMediaPlayer() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.mediaPlayer = new MediaPlayer();

            this.mediaPlayer.setDataSource(audioPath);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.prepare();
            duration = this.mediaPlayer.getDuration() / 1000;
            // Stopped straight after preparing because this call only reads the length; a stopped
            // MediaPlayer needs prepare again before start, which PlayHandler does.
            mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.playing = false;
        uiHandler.sendEmptyMessage(UiHandler.stopPlay);
        try {
            mp.stop();
        } catch (Exception e) {
        }
    }

    @Override
    protected void finalize() {
        // Releases the shared player only while it is not playing, so collecting one view does not
        // cut off audio started elsewhere.
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Carries out every visual state change on the looper it was created on; msg.what chooses the
     * branch from the codes below.
     */
    public final class UiHandler extends Handler {

        private Y_MiniIlbcPlayerView player;
        public final static int begainPlay = 0;
        public final static int stopPlay = 1;
        public final static int downloading = 2;
        public final static int initView = 3;
        public final static int resetView = 4;

        UiHandler() {
            player = Y_MiniIlbcPlayerView.this;
        }

        @Override
        public final void handleMessage(Message msg) {

            int duration;
            switch (msg.what) {
                // Shows the animation frames as the image and clears the background so only the
                // frames are visible.
                case begainPlay:
                    player.image.setImageDrawable(player.animation);
                    player.animation.start();
                    player.image.setBackgroundDrawable(null);
                    break;
                // Restores the play icon that matches the message direction, so message must
                // already be set.
                case stopPlay:
                    player.image.setImageDrawable(null);
                    player.animation.stop();
                    if (player.message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                        player.image
                                .setBackgroundResource(R.drawable.media_play_l);
                    } else {
                        player.image
                                .setBackgroundResource(R.drawable.y_media_play);
                    }
                    break;
                case downloading:
                    player.image.setVisibility(View.GONE);
                    player.progressBar.setVisibility(View.VISIBLE);
                    break;
                case initView:
                    player.image.setVisibility(View.VISIBLE);
                    player.progressBar.setVisibility(View.GONE);
                    // With the file present, an AudioPlayTask is posted on a new Handler;
                    // otherwise the time text falls back to 0 seconds.
                    if (FileUtils.fileExists(player.message.getAudioPath())) {
                        new Handler().post(new AudioPlayTask(this));
                    } else {
                        player.timeText.setText("0\"");
                    }

                    break;
                case resetView:
                    // msg.obj must be an Integer number of seconds, or the cast throws.
                    duration = (Integer) msg.obj;
                    player.timeText.setText(StringUtils2.formatDuration(duration));
                    // resetView only queues initView, and the media_play_l background below is set
                    // whatever the message direction.
                    player.resetView();
                    player.image.setBackgroundResource(R.drawable.media_play_l);
                    break;
            }
        }

        public static Y_MiniIlbcPlayerView getPlayer(UiHandler handler) {
            return handler.player;
        }
    }

    final class PlayHandler extends Handler {

        private Y_MiniIlbcPlayerView player;

        PlayHandler() {
            player = Y_MiniIlbcPlayerView.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                if (player.audioPath == null) {
                    return;
                }

                // Set before playback starts so that play's toggle already sees the view as
                // playing.
                player.playing = true;
                if (player.isAmrOrCaf()) {
                    ilbcPlayer.play(player.audioPath, player);
                } else {
                    // Rebuilds the static MediaPlayer for this view's path; prepareMediaPlayer
                    // leaves it stopped, so prepare runs again before start.
                    player.prepareMediaPlayer();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }

            } catch (Exception e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
        }
    }
}
