/*
 * Runnable that fetches a song's details for SendMusicActivity and reports back through the
 * activity's handler. It sends message 1001 carrying the result data when the network is available
 * and the status is "0"; otherwise it sends an empty message 1002.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.music.SendMusicActivity;

public final class SongLoadTask implements Runnable {
   private SendMusicActivity activity;

   public SongLoadTask(SendMusicActivity a) {
      activity = a;
   }

   @Override
   public final void run() {
      ApiResult res = new ApiResult();
      if(SendMusicActivity.getNetworkUtil(activity).isAvailable()){//网络可用
         res = SendMusicActivity.getSongLoader(activity).getSongDetail(SendMusicActivity.getSongId(activity));
         // Calling equals on the literal keeps a null status on the failure path instead of
         // throwing.
         if("0".equals(res.status)){//获取成功
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = res.getData();
            SendMusicActivity.getHandler(activity).sendMessage(msg);
         }else{//获取失败
            SendMusicActivity.getHandler(activity).sendEmptyMessage(1002);
         }
      }else{//网络不可用
         SendMusicActivity.getHandler(activity).sendEmptyMessage(1002);
      }
   }
}
