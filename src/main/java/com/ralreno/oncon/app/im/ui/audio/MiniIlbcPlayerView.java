/*
 * Compact voice-message player row that shows a play icon or animation, a spinner while the file
 * downloads, and the duration. setMessage picks icons by direction, works out the duration
 * (ChatMessageFormatter for .amr/.caf, otherwise by preparing a MediaPlayer) and starts a download
 * when the file is missing. play() toggles: if playing it stops, otherwise UiHandler starts the
 * animation and PlayHandler starts playback. All views share one IlbcPlayer for .amr/.caf and one
 * static MediaPlayer for other formats, with mediaPlayerOwner marking which view is using the
 * MediaPlayer. Completion from either player resets the state and queues UiHandler message 1.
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
import com.ralreno.oncon.data.MyCollData;
import com.ralreno.yiwen_expert.R;

import unnamed.AudioDownloadListener;
import unnamed.AudioLoadTask;
import unnamed.ChatMessageFormatter;
import unnamed.FileUtils;
import unnamed.MessageListAdapter;
import unnamed.ReleasePlayerListener;
import unnamed.StringUtils2;

public class MiniIlbcPlayerView extends LinearLayout
        implements MediaPlayer.OnCompletionListener, IlbcPlayer.OnPlayCompleteListener {

    /**
     * Static, so all instances share it and only one .amr/.caf message plays at a time.
     */
    private static IlbcPlayer ilbcPlayer = new IlbcPlayer();

    /**
     * Static and shared; prepareMediaPlayer swaps in a new instance whenever no view is playing
     * it.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();

    /** The view whose message the shared MediaPlayer is playing, or null. */
    private static MiniIlbcPlayerView mediaPlayerOwner;

    /**
     * UiHandler message codes. The literals sent elsewhere match them: play sends 0, stop 1,
     * showLoading 2, hideLoading 3 (showIdle); showDuration expects an Integer count of seconds in
     * obj.
     */
    private static final int startPlay = 0;

    private static final int stopPlay = 1;

    private static final int showLoading = 2;

    private static final int showIdle = 3;

    private static final int showDuration = 4;

    public MiniIlbcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public MiniIlbcPlayerView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    private Context context;

    private LayoutInflater inflater;

    private View itemView;

    private ImageView image;

    ProgressBar progressBar;

    private AnimationDrawable animation;

    private TextView timeText;

    public SIXmppMessage message;

    private int duration = 0;

    private String audioPath = null;

    private String lowerPath;

    /**
     * Set by PlayHandler when playback starts and cleared by stop and onCompletion; play() uses it
     * to decide between starting and stopping.
     */
    private boolean playing = false;

    private MiniIlbcPlayerView.PlayHandler playHandler = new MiniIlbcPlayerView.PlayHandler();

    private MiniIlbcPlayerView.UiHandler uiHandler = new MiniIlbcPlayerView.UiHandler();

    private void initViews() {
        inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.message_audio, null);

        image = (ImageView) itemView.findViewById(R.id.message_audio_image);
        progressBar = (ProgressBar) itemView.findViewById(R.id.message_audio_progressbar);
        timeText = (TextView) itemView.findViewById(R.id.message_audio_time);
        timeText.setText("0\"");
        animation = (AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.audio_play);
        animation.setVisible(false, false);
        this.addView(itemView);

        // Each new view installs its listener on whichever player is shared at that moment;
        // prepareMediaPlayer later points a new player at this view.
        mediaPlayer.setOnCompletionListener(new ReleasePlayerListener(this));
    }

    public final void play() {
        // Runs before the toggle, so the adapter's static field gets this message's path on both
        // start and stop.
        MessageListAdapter.emptyText = message.getAudioPath();
        if (playing) {
            stop();
        } else if (audioPath != null || message.getAudioPath() != null) {
            // Animation is queued before playback; both handlers belong to the creating thread's
            // looper, so they run in that order.
            uiHandler.sendEmptyMessage(0);
            playHandler.sendEmptyMessage(0);
        }
    }

    public final SIXmppMessage getMessage() {
        return message;
    }

    /**
     * Marks the message as received so setMessage gives it the left-side icons.
     */
    public static SIXmppMessage fromCollData(MyCollData collData) {
        SIXmppMessage message = new SIXmppMessage();
        message.setSourceType(SIXmppMessage.SourceType.RECEIVE_MESSAGE);
        message.setAudioFileId(collData.getVoiceFileId());
        message.setAudioPath(collData.getVoicePath());
        return message;
    }

    public final void setMessage(SIXmppMessage val) {
        this.message = val;

        try {
            // Received messages also swap in the left-side animation; sent messages keep the one
            // loaded in initViews.
            if (val.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                image.setBackgroundResource(R.drawable.media_play_l);
                animation = (AnimationDrawable) context.getResources()
                        .getDrawable(R.drawable.audio_play_l);
                animation.setVisible(false, false);
            } else if (val.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
                image.setBackgroundResource(R.drawable.media_play);
            }

            audioPath = val.getAudioPath();
            // Lower-casing lets ".AMR" match; a null path throws here, and the catch below skips
            // the duration and download steps.
            lowerPath = audioPath.toLowerCase();

            if (isAmr()) {
                duration = ChatMessageFormatter.getAudioDurationSeconds(audioPath);
            } else {
                prepareMediaPlayer();
            }

            // A missing file shows the spinner and starts a download with this view as the
            // listener.
            if (!FileUtils.exists(val.getAudioPath())) {
                showLoading();
                val.downloadFile(MyApplication.getInstance(), SIXmppMessage.DownloadType.TYPE_AUDIO,
                        new AudioDownloadListener(this));
            }

            if (timeText != null){
                timeText.setText(StringUtils2.formatDuration(duration));
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }

    private void prepareMediaPlayer() {
        // Replaces the shared player and releases the previous one, unless another view is still
        // playing it; then a separate player only reads the duration.
        boolean busy = mediaPlayerOwner != null && mediaPlayerOwner.playing;
        MediaPlayer player = new MediaPlayer();
        if (!busy) {
            mediaPlayer.release();
            mediaPlayer = player;
        }
        try {
            player.setDataSource(audioPath);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // Milliseconds are truncated: 4700 ms gives 4 seconds. A failure leaves the previous
            // duration in place.
            duration = player.getDuration() / 1000;
            // The player is left stopped after reading the duration, so PlayHandler must call
            // prepare again before start.
            player.stop();
            // Completion on this player is reported to this view's onCompletion.
            player.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        if (busy) {
            player.release();
        }
    }

    private boolean isAmr() {
        // .caf files also go through the ILBC path.
        return lowerPath.endsWith(".amr") || lowerPath.endsWith(".caf");
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void stop() {
        try {
            // Does nothing when idle; for the MediaPlayer path ownership is cleared before the
            // player is stopped.
            if (playing) {
                uiHandler.sendEmptyMessage(1);
                playing = false;
                if (isAmr()) {
                    ilbcPlayer.stop();
                } else {
                    mediaPlayerOwner = null;
                    mediaPlayer.stop();
                }
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }

    /**
     * Static accessors let helper listener classes read and write this view's duration and reach
     * its UiHandler.
     */
    public static void setDuration(MiniIlbcPlayerView view, int duration) {
        view.duration = duration;
    }

    public static int getDuration(MiniIlbcPlayerView view) {
        return view.duration;
    }

    public static MiniIlbcPlayerView.UiHandler getUiHandler(MiniIlbcPlayerView view) {
        return view.uiHandler;
    }

    public final void showLoading() {
        uiHandler.sendEmptyMessage(2);
    }

    /**
     * Sends showIdle, which also queues AudioLoadTask when the file is now present.
     */
    public final void hideLoading() {
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * IlbcPlayer completion reuses stop, which resets the icon and flag.
     */
    public void onComplete() {
        stop();
    }

    public void onCompletion(MediaPlayer mp) {
        playing = false;
        // Ownership is cleared only if this view holds it, so another view that took over the
        // player keeps it.
        if (mediaPlayerOwner == this) {
            mediaPlayerOwner = null;
        }
        uiHandler.sendEmptyMessage(1);
        try {
            mp.stop();
        } catch (Exception e) {

        }
    }

    /**
     * The shared player is released when an instance is collected while no view is playing it.
     */
    protected void finalize() {
        try {
            if (mediaPlayer != null && mediaPlayerOwner == null)        {
                mediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    final class PlayHandler extends Handler {

        private MiniIlbcPlayerView view;

        PlayHandler() {
            view = MiniIlbcPlayerView.this;
        }

        /**
         * For MediaPlayer files the order matters: stop any other owner, clear ownership so
         * prepareMediaPlayer is not busy and replaces the shared player, claim ownership, then
         * prepare again and start.
         */
        @Override
        public final void handleMessage(Message msg) {
            try {
                if (view.audioPath != null) {
                    // Set before playback begins, so a second play() call during playback stops
                    // it.
                    view.playing = true;

                    if (view.isAmr()) {
                        // The view is passed as the completion listener, so onComplete runs when
                        // the ILBC file ends.
                        ilbcPlayer.play(view.audioPath, view);
                    } else {
                        if (mediaPlayerOwner != null && mediaPlayerOwner != view) {
                            mediaPlayerOwner.stop();
                        }
                        mediaPlayerOwner = null;
                        view.prepareMediaPlayer();
                        mediaPlayerOwner = view;
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                }
            } catch (Exception e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
        }
    }

    public final class UiHandler extends Handler {

        private MiniIlbcPlayerView view;

        UiHandler() {
            view = MiniIlbcPlayerView.this;
        }

        public static MiniIlbcPlayerView getView(UiHandler handler) {
            return handler.view;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MiniIlbcPlayerView.startPlay:
                    // The animation replaces the static play background while it runs.
                    view.image.setImageDrawable(view.animation);
                    view.animation.start();
                    view.image.setBackgroundDrawable(null);
                    break;
                case MiniIlbcPlayerView.stopPlay:
                    view.image.setImageDrawable(null);
                    view.animation.stop();
                    // Restores the idle icon matching the message direction.
                    if (view.message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                        view.image.setBackgroundResource(R.drawable.media_play_l);
                    } else {
                        view.image.setBackgroundResource(R.drawable.media_play);
                    }
                    break;
                case MiniIlbcPlayerView.showLoading:
                    view.image.setVisibility(View.GONE);
                    view.progressBar.setVisibility(View.VISIBLE);
                    break;
                case MiniIlbcPlayerView.showDuration:
                    // Unboxes the Integer placed in obj; any other type throws.
                    int sec = (Integer) msg.obj;
                    view.timeText.setText(StringUtils2.formatDuration(sec));
                    break;
                case MiniIlbcPlayerView.showIdle:
                    view.image.setVisibility(View.VISIBLE);
                    view.progressBar.setVisibility(View.GONE);
                    // Once the spinner is hidden, an existing file queues AudioLoadTask on a
                    // handler for the current thread, while a missing one resets the text to 0".
                    if (FileUtils.exists(view.message.getAudioPath())) {
                        new Handler().post(new AudioLoadTask(this));
                    } else {
                        view.timeText.setText("0\"");
                    }
                    break;
            }
        }

    }

}
