/*
 * Play button handler for SendMusicActivity that drives the shared music service. When
 * SendMusicActivity.isPlaying is true and the activity's song id equals the id recorded in
 * MyApplication, a click stops the service if its media player is running and otherwise restarts
 * the song. For a different song, a click stops the service and starts this song. Each start
 * records the song id in MyApplication and the song's details in MusicPlayerState. When isPlaying
 * is false, the click only shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.music.SendMusicActivity;
import com.ralreno.yiwen_expert.R;

public final class PlayButtonListener implements View.OnClickListener {
   private SendMusicActivity activity;

   public PlayButtonListener(SendMusicActivity a) {
      activity = a;
   }

   @Override
   public final void onClick(View arg1) {
      if (SendMusicActivity.isPlaying(activity)) {
         if (SendMusicActivity.getSongPlayer(activity).songId.equals(MyApplication.getInstance().playingSongId)) {//点击播放和正在播放的是同一首歌，暂停或者开始
            if (MusicServiceManager.getInstance().musicService.mediaPlayer.isPlaying()){
               // Stop only, with no restart, so a click on the running song ends playback.
               MusicServiceManager.getInstance().musicService.stop();
            }else{
               MusicServiceManager.getInstance().musicService.stop();
               MyApplication.getInstance().playingSongId=SendMusicActivity.getSongPlayer(activity).songId;
               // The play URL is a fixed media host prefix followed by the song's savePath.
               MusicServiceManager.getInstance().musicService.play("http://media2.myyule.cn/" + SendMusicActivity.getSongPlayer(activity).savePath);
               MusicPlayerState.getInstance().play(SendMusicActivity.getSongId(activity), SendMusicActivity.getSongName(activity), SendMusicActivity.getSinger(activity),SendMusicActivity.getSongPlayer(activity).largeCover,SendMusicActivity.getSongPlayer(activity).savePath);
            }
         }else{
            MusicServiceManager.getInstance().musicService.stop();
            MyApplication.getInstance().playingSongId=SendMusicActivity.getSongPlayer(activity).songId;
            MusicPlayerState.getInstance().play(SendMusicActivity.getSongId(activity), SendMusicActivity.getSongName(activity), SendMusicActivity.getSinger(activity),SendMusicActivity.getSongPlayer(activity).largeCover,SendMusicActivity.getSongPlayer(activity).savePath);
            MusicServiceManager.getInstance().musicService.play("http://media2.myyule.cn/" + SendMusicActivity.getSongPlayer(activity).savePath);
         }
      }else{
         // isLoaded picks the toast text: a fixed literal message when true, the music_getting
         // string resource when false.
         if(SendMusicActivity.isLoaded(activity)){
            Toast.makeText(activity,"无法获取音乐资源，请选择其他歌曲",Toast.LENGTH_LONG).show();
         }else{
            Toast.makeText(activity,activity.getString(R.string.music_getting),Toast.LENGTH_LONG).show();
         }
      }
   }
}
