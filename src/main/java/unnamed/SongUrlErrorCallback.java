/*
 * Failure callback that SongUrlTask gives to the song loader; it sends empty message 1002, the
 * same code SongUrlTask uses for its other failures.
 */
package unnamed;

import com.ralreno.oncon.music.SendMusicActivity;

final class SongUrlErrorCallback implements HttpHelper.FailureCallback {
   private SongUrlTask task;
   SongUrlErrorCallback(SongUrlTask task1) {
      task=task1;
   }
   @Override
   public final void onFailure() {
      SendMusicActivity.getHandler(task.activity).sendEmptyMessage(1002);
   }
}
