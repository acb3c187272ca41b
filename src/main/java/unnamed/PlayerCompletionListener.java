/*
 * Stops the owning MusicService whenever its MediaPlayer reports that playback of the current
 * track has reached its end.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ralreno.oncon.music.MusicService;

/**
 * 歌曲播放完毕
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    private MusicService service;
    
    public PlayerCompletionListener(final MusicService service) {
        this.service = service;
    }
    
    @Override
    public void onCompletion(final MediaPlayer arg0) {
        this.service.stop();
    }
}
