/*
 * Stops the owning MusicService whenever its MediaPlayer reports an error.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ralreno.oncon.music.MusicService;

/**
 * 播放出错处理
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    
    private MusicService service;
    
    public PlayerErrorListener(final MusicService service) {
        this.service = service;
    }
    
    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        this.service.stop();
        // Returning false tells MediaPlayer the error was not handled, so it also calls the
        // completion listener.
        return false;
    }
}
