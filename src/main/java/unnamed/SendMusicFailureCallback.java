/*
 * Failure callback for the send-music screen that keeps nothing from the activity and ignores
 * every reported failure.
 */
package unnamed;

import com.ralreno.oncon.music.SendMusicActivity;

public final class SendMusicFailureCallback implements HttpHelper.FailureCallback {
    public SendMusicFailureCallback(final SendMusicActivity activity) {}
    
    @Override
    public void onFailure() {}
}
