/*
 * Click listener that finishes the given ShowMusicActivity, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.music.ShowMusicActivity;

public final class FinishListener implements android.view.View.OnClickListener {
   private ShowMusicActivity activity;

   public FinishListener(ShowMusicActivity a) {
      activity = a;
   }

   @Override
   public final void onClick(View arg1) {
      this.activity.finish();
   }
}
