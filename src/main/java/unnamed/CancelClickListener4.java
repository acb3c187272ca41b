/*
 * Handles the cancel button of the music-sending screen. It stops playback through the shared
 * music service, then closes the activity without setting a result.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.music.SendMusicActivity;

public final class CancelClickListener4 implements View.OnClickListener {

    private SendMusicActivity activity;

    public CancelClickListener4(SendMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MusicServiceManager.getInstance().musicService.stop();
        activity.finish();
    }
}
