/*
 * Starts playback once the MediaPlayer finishes preparing, but only while MusicService.isStarted
 * reports the service as started. It then broadcasts the "playing" action and records the PLAYING
 * state.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;

import com.ralreno.oncon.music.MusicService;

/**
 * 文件加载完成
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    private MusicService service;
    
    public PlayerPreparedListener(final MusicService service) {
        this.service = service;
    }
    
    @Override
    public void onPrepared(final MediaPlayer arg0) {
        if (MusicService.isStarted(this.service)) {
            arg0.start();
            final Intent intent = new Intent("playing");
            // The broadcast goes out after start(), so receivers are told only once playback has
            // begun.
            this.service.sendBroadcast(intent);
            this.service.state = MusicService.PlayerState.PLAYING;
        }
    }
}
