package unnamed;

import android.os.Looper;
import android.os.Message;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;

/**
 * 音频加载
 */
final class AudioLoadTask2 implements Runnable {
    private AudioDownloadListener2 listener;
    private final SIXmppMessage message;


    AudioLoadTask2(final AudioDownloadListener2 listener, final SIXmppMessage message) {
        this.listener = listener;
        this.message = message;
    }

    /**
     * Reads the duration of the downloaded file, stores it on the view, then posts it to the
     * view's UI handler as message 4 and quits the looper it runs on.
     */
    @Override
    public final void run() {

    	Y_MiniIlbcPlayerView.setDuration(listener.view,(ChatMessageFormatter.getAudioDurationSeconds(message.getAudioPath())));
    	// The message carries the duration just stored, so the UI side reads the same value that
    	// setDuration saved.
    	Message message_ = new Message();
    	message_.what = 4;
    	message_.obj = Y_MiniIlbcPlayerView.getDuration(listener.view);
    	Y_MiniIlbcPlayerView.getUiHandler(listener.view).sendMessage(message_);
    	Looper.myLooper().quit();
    }
}
