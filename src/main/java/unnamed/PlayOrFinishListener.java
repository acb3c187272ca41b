/*
 * Click handler for ShowMusicActivity. If the shared music service is playing, it stops playback
 * and finishes the activity. If the service is in the STOPED state, it replays the path saved in
 * MusicPlayerState and sends message 1 to the activity's handler. In any other state the click
 * does nothing.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.music.MusicService;
import com.ralreno.oncon.music.ShowMusicActivity;

public final class PlayOrFinishListener implements android.view.View.OnClickListener {
   private ShowMusicActivity activity;

   public PlayOrFinishListener(ShowMusicActivity a) {
      activity = a;
   }

   @Override
   public final void onClick(View arg1) {
      if(MusicServiceManager.getInstance().musicService.isPlaying()){
         MusicServiceManager.getInstance().musicService.stop();
         this.activity.finish();
      }else if(MusicServiceManager.getInstance().musicService.state==MusicService.PlayerState.STOPED){
         MusicServiceManager.getInstance().musicService.play("http://media2.myyule.cn/"+MusicPlayerState.getInstance().getSavePath());
         ShowMusicActivity.getHandler(this.activity).sendEmptyMessage(1);
      }
   }
}
