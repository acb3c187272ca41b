/*
 * Reads the audio length of the held view's message, stores it on the view, and sends the view's
 * duration to its UI handler as a message with what set to 4.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;

public final class AudioLoadTask implements Runnable {
	private MiniIlbcPlayerView.UiHandler holder;
	
	public AudioLoadTask(MiniIlbcPlayerView.UiHandler holder) {
		this.holder = holder;
	}

	public final void run() {
		MiniIlbcPlayerView.setDuration(MiniIlbcPlayerView.UiHandler.getView(holder), ChatMessageFormatter.getAudioDurationSeconds(MiniIlbcPlayerView.UiHandler.getView(holder).message
				.getAudioPath()));
		Message msg = new Message();
		// The receiving handler tells duration updates apart by what 4, the same code
		// AudioPathRunnable sends.
		msg.what = 4;
		msg.obj = MiniIlbcPlayerView.getDuration(MiniIlbcPlayerView.UiHandler.getView(holder));
		MiniIlbcPlayerView.getUiHandler(MiniIlbcPlayerView.UiHandler.getView(holder)).sendMessage(msg);
	}
}
