/*
 * Updates the recording screen on the handler's thread. Message 0 starts the amplitude view and
 * shows the pressed speaker background; message 1 stops it and restores the normal background.
 * Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.RecordByJSActivity;
import com.ralreno.yiwen_expert.R;

public final class RecordSpeakerHandler extends Handler {
	private RecordByJSActivity activity;
	
	public RecordSpeakerHandler(RecordByJSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                RecordByJSActivity.getAmplitudeView(activity).start();
                RecordByJSActivity.getRecordButton(activity).setBackgroundResource(R.drawable.raise_bg_im_speaker_h);
                break;
            case 1:
                RecordByJSActivity.getAmplitudeView(activity).stop();
                RecordByJSActivity.getRecordButton(activity).setBackgroundResource(R.drawable.raise_bg_im_speaker_n);
                break;
            default:
                break;
        }
    }
}
