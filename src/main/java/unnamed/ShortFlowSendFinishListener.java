/*
 * Receives the outcome of UploadFilesTask and starts the note submit. On success it builds the
 * scan list from the image entries and the uploaded scan results gathered in the activity, then
 * submits that list together with the activity's image and audio lists. On failure it submits only
 * the sid, name and content, with all three lists null.
 */
package unnamed;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.ScanBean;

import java.util.ArrayList;

public final class ShortFlowSendFinishListener implements
      SIXmppMessage.OnSendFileFinishListener {
   private final ArrayList resultList;
   private final ArrayList imageList;
   private final String sid;
   private final String sidName;
   private final String content;
   private ShortFlowEditAcitvity activity;

   public ShortFlowSendFinishListener(ShortFlowEditAcitvity activity, ArrayList imageList,
         ArrayList resultList, String sid, String sidName, String content) {
      this.activity = activity;
      this.imageList = imageList;
      this.resultList = resultList;
      this.sid = sid;
      this.sidName = sidName;
      this.content = content;
   }

   @Override
   public final void onSendFileFinish(boolean isSuccess) {
      // isSuccess is true only when every file that UploadFilesTask tried to upload returned a
      // result.
      if (isSuccess) {
         // Each image entry with a scan path adds one bean carrying its own uploaded path, taken
         // in order.
         int scanIndex = 0;
         for (int i = 0; i < imageList.size(); i++) {
            // For entries [scan A, text T, scan B] and extra text list [r1, r2], resultList gets
            // [remote r1, text T, remote r2]. If the list holds only [r1], scan B goes to the text
            // branch and adds a bean only when it also has scan_text.
            ScanBean imagesAndCameralist = ((ScanBean) imageList.get(i));
            if (imagesAndCameralist != null
                  && !StringUtils2.isNullOrEmpty(imagesAndCameralist.scan_imagepath)
                  && ShortFlowEditAcitvity.getExtraTextList(activity).size() > scanIndex) {
               ScanBean scanbean = new ScanBean();
               scanbean.scan_remotepath = (String) ShortFlowEditAcitvity.getExtraTextList(activity).get(scanIndex++);
               resultList.add(scanbean);
            } else if (imagesAndCameralist != null
                  && !StringUtils2.isNullOrEmpty(imagesAndCameralist.scan_text)) {
               ScanBean scanbean = new ScanBean();
               scanbean.scan_text = imagesAndCameralist.scan_text;
               resultList.add(scanbean);
            }
         }
         ShortFlowEditAcitvity.getNoteTextC(activity);
         activity.submitNote(this.sid, this.sidName, this.content,
               ShortFlowEditAcitvity.getImageList(activity), ShortFlowEditAcitvity.getAudioPathList(activity), resultList);
      } else {
         ShortFlowEditAcitvity.getNoteTextC(activity);
         activity.submitNote(this.sid, this.sidName, this.content, null,
         null, null);
      }
   }
}
