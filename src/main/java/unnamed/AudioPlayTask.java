/*
 * Reads the audio duration of the handler's player message and stores it on the view, then posts
 * it as message 4 to that view's UI handler. This is the same message AudioLoadTask2 sends,
 * without quitting a looper.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView.UiHandler;

public final class AudioPlayTask implements Runnable {

	private Y_MiniIlbcPlayerView.UiHandler holder;
	
	public AudioPlayTask(Y_MiniIlbcPlayerView.UiHandler holder){
		
		this.holder = holder;
	}
	
	@Override
	public final void run() {
		Y_MiniIlbcPlayerView.setDuration(UiHandler.getPlayer(holder),(ChatMessageFormatter.getAudioDurationSeconds(UiHandler.getPlayer(holder).message.getAudioPath())));
		Message message = new Message();
		message.what = 4;
		message.obj = Y_MiniIlbcPlayerView.getDuration(UiHandler.getPlayer(holder));
		Y_MiniIlbcPlayerView.getUiHandler(UiHandler.getPlayer(holder)).sendMessage(message);
	}

}
