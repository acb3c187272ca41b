/*
 * Turns a finished recording into a message for the edit screen's handler, with the recorded file
 * path in obj and a what code picked from the audio button that started the recording; the
 * recorder state is cleared afterwards, even when the path is empty.
 */
package unnamed;

import android.os.Message;

import com.ralreno.core.util.js.GetRecord;
import com.ralreno.oncon.activity.ShortFlowEditAcitvity;

public final class AudioRecordListener implements GetRecord.GetRecordListener {
   private final String buttonKey;
   private ShortFlowEditAcitvity activity;
   
   public AudioRecordListener(ShortFlowEditAcitvity activity, String key) {
      this.activity = activity;
      this.buttonKey = key;
   }
   
   @Override
   public final void getRecord(String path) {
      if (!StringUtils2.isNullOrEmpty(path)) {
         if(!StringUtils2.isNullOrEmpty(path)) {
            Message msg = Message.obtain();
            msg.obj = path;
            // The keys audio_btn1 to audio_btn5 map to what codes 102 to 106, which are the
            // handler's five audio cases; any other key leaves what at 0, which the handler
            // ignores.
            if (buttonKey.equals("audio_btn1")) {
               msg.what = 102;
            } else if (buttonKey.equals("audio_btn2")) {
               msg.what = 103;
            } else if (buttonKey.equals("audio_btn3")) {
               msg.what = 104;
            } else if (buttonKey.equals("audio_btn4")) {
               msg.what = 105;
            } else if (buttonKey.equals("audio_btn5")) {
               msg.what = 106;
            }
            ShortFlowEditAcitvity.getHandler(activity).sendMessage(msg);
         }
      }
      GetRecord.clear();
   }
}
