/*
 * Runnable that fetches a song's play URL for SendMusicActivity. It first installs a new song
 * loader, carrying a SongUrlErrorCallback, and a new NetworkHelper on the activity, replacing any
 * earlier instances. On success it sends message 1000 with the URL string. An unavailable network,
 * a null result, a status other than "0", or a URL rejected by StringUtils2.isNullOrEmpty each
 * sends empty message 1002.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.music.SendMusicActivity;

public final class SongUrlTask implements Runnable {
   SendMusicActivity activity;
   private final String songId;
   public SongUrlTask(SendMusicActivity a, String songId1) {
      activity = a;
      songId=songId1;
   }

   @Override
   public final void run() {
      // The loader has to be set here, before getSongLoader is called below; its failure callback
      // sends 1002 as well.
      SendMusicActivity.setSongLoader(activity, new MusicApiClient(activity, new SongUrlErrorCallback(this)));
      ApiResult res = new ApiResult();
      SendMusicActivity.setNetworkUtil(activity, new NetworkHelper(activity));
      if(SendMusicActivity.getNetworkUtil(activity).isAvailable()){//网络可用
         res = SendMusicActivity.getSongLoader(activity).getSongPlayUrl(songId);
         if(res != null){//获取成功
            // A null status is handled here as in the null-safe check in SongLoadTask.
            if("0".equals(res.status)){
               String songurl = (String) res.getData();
               if(!StringUtils2.isNullOrEmpty(songurl)){
                  Message msg = new Message();
                  msg.what = 1000;
                  msg.obj = songurl;
                  SendMusicActivity.getHandler(activity).sendMessage(msg);
               }else{
                  SendMusicActivity.getHandler(activity).sendEmptyMessage(1002);
               }
            }else{
               SendMusicActivity.getHandler(activity).sendEmptyMessage(1002);
            }
         }else{//获取失败
            SendMusicActivity.getHandler(activity).sendEmptyMessage(1002);
         }
      }else{//网络不可用
         SendMusicActivity.getHandler(activity).sendEmptyMessage(1002);
      }

   }
}
