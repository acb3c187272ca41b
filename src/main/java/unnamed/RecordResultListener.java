/*
 * Receives a finished recording's file path and forwards it to the question screen's handler. The
 * message code depends on which audio button started the recording, and GetRecord state is cleared
 * afterwards.
 */
package unnamed;

import android.os.Message;

import com.ralreno.core.util.js.GetRecord;
import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

public final class RecordResultListener implements GetRecord.GetRecordListener {
	private final String buttonTag;
	private RaiseQuestionAcitvity activity;
	
	public RecordResultListener(RaiseQuestionAcitvity activity, String buttonTag) {
		this.activity = activity;
		this.buttonTag = buttonTag;
	}
	
    public final void getRecord(String path) {
        if (!StringUtils2.isNullOrEmpty(path)) {
            if (!StringUtils2.isNullOrEmpty(path)) {
            	Message msg = Message.obtain();
            	msg.obj = path;
            	// Tags audio_btn1 to audio_btn5 map in order to codes 102 to 106, e.g. audio_btn3
            	// gives 104; any other tag leaves what at 0, and the message is still sent.
            	if (buttonTag.equals("audio_btn1")) {
            		msg.what = 102;
            	} else if (buttonTag.equals("audio_btn2")) {
            		msg.what = 103;
            	} else if (buttonTag.equals("audio_btn3")) {
            		msg.what = 104;
            	} else if (buttonTag.equals("audio_btn4")) {
            		msg.what = 105;
            	} else if (buttonTag.equals("audio_btn5")) {
            		msg.what = 106;
            	}
	            RaiseQuestionAcitvity.getHandler(activity).sendMessage(msg);
            }
        }
        // GetRecord.clear is reached even when the path is null or empty.
        GetRecord.clear();
    }
    
}
