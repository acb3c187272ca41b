package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;

/**
 * 音频下载监听
 */
public final class AudioDownloadListener2 implements SIXmppMessage.OnDownloadFileFinishListener {

	Y_MiniIlbcPlayerView view;
	
	public AudioDownloadListener2(final Y_MiniIlbcPlayerView view) {
		
		this.view = view;
	}

	@Override
	public final void onDownloadFinish(final SIXmppMessage message, boolean isSuccess) {

		// Only a successful download whose audio file exists on disk triggers duration loading; in
		// every case the view is reset below.
		if (isSuccess && FileUtils.isFileExists(message.getAudioPath())) {
			// Looper.prepare gives this callback thread a looper so a plain Handler can be
			// created; it throws if the thread already has one.
			Looper.prepare();
			
			new Handler().post(new AudioLoadTask2(this, message));
			
			// loop() blocks this thread until the task above quits its looper, so resetView below
			// runs once the duration is posted.
			Looper.loop();
		}
		
		view.resetView();
	}
}
