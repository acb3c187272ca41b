/*
 * Runnable that sends the note through QuestionApi.addShortFlowInfo and reports to the edit
 * screen's handler: code 100 carries the response data on status 0, and code 101 covers any other
 * status.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;

import java.util.ArrayList;

public final class SubmitShortFlowTask implements Runnable {
   private final String sid;
   private final ArrayList scanList;
   private final String sidName;
   private final ArrayList imageList;
   private final String content;
   private final ArrayList audioList;
   private ShortFlowEditAcitvity activity;

   public SubmitShortFlowTask(ShortFlowEditAcitvity activity, String sid, String sidName,
         String content, ArrayList imageList, ArrayList audioList, ArrayList scanList) {
      this.activity = activity;
      this.sid = sid;
      this.sidName = sidName;
      this.content = content;
      this.imageList = imageList;
      this.audioList = audioList;
      this.scanList = scanList;
   }

   @Override
   public final void run() {
      // With no network nothing is sent and no message is posted, so the handler gets no reply for
      // this submit.
      if (ShortFlowEditAcitvity.getNetworkHelper(activity).isNetworkAvailable()) {
         ApiResult apiResult = new QuestionApi(activity).addShortFlowInfo(sid, sidName,
               content, imageList, audioList, scanList);
         // A null status also ends up in the failure branch, because the literal is on the left.
         if ("0".equals(apiResult.status)) {
            Message msg = new Message();
            msg.what = 100;
            msg.obj = apiResult.getData();
            ShortFlowEditAcitvity.getHandler(activity).sendMessage(msg);
         } else {
            Message msg = new Message();
            msg.what = 101;
            ShortFlowEditAcitvity.getHandler(activity).sendMessage(msg);
         }
      }
   }
}
