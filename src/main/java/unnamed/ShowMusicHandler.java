/*
 * Message handler for ShowMusicActivity that sets the text of its send label from the message
 * code: 0 shows the music_play string, 1 shows music_stop, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.music.ShowMusicActivity;
import com.ralreno.yiwen_expert.R;

public final class ShowMusicHandler extends Handler {
   private ShowMusicActivity activity;

   public ShowMusicHandler(ShowMusicActivity a) {
      activity = a;
   }

   @Override
   public final void handleMessage(Message msg) {
      // PlayOrFinishListener sends code 1 after restarting playback.
      switch (msg.what) {
         case 0:
            ShowMusicActivity.getSendText(this.activity).setText(this.activity.getString(R.string.music_play));
            break;
         case 1:
            ShowMusicActivity.getSendText(this.activity).setText(this.activity.getString(R.string.music_stop));
            break;
         default:
            break;
      }
   }
}
