/*
 * Does the same duration update as AudioLoadTask, but for the listener's view and the downloaded
 * message: it reads the audio length from the message's path, sets it on the view, and sends the
 * duration to the view's UI handler.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;

final class AudioPathRunnable
        implements Runnable {
    private AudioDownloadListener listener;
    private final SIXmppMessage message;

    AudioPathRunnable(AudioDownloadListener listener, SIXmppMessage message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        MiniIlbcPlayerView.setDuration(this.listener.view, ChatMessageFormatter.getAudioDurationSeconds(this.message.getAudioPath()));

        Message localMessage = new Message();
        localMessage.what = 4;
        localMessage.obj = MiniIlbcPlayerView.getDuration(this.listener.view);
        MiniIlbcPlayerView.getUiHandler(this.listener.view).sendMessage(localMessage);
    }
}
