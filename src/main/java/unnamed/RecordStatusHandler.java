/*
 * Applies recording-state changes to the owning listener's views. Message 0 starts the amplitude
 * animation and sets the pressed record-button background, message 1 stops it and restores the
 * normal background, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.yiwen_expert.R;

final class RecordStatusHandler extends Handler {
    private AudioRecordTouchListener owner;

    RecordStatusHandler(AudioRecordTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            this.owner.amplitudeView.start();
            this.owner.recordButton
                    .setBackgroundResource(R.drawable.bg_im_speaker_h);
            break;
        case 1:
            this.owner.amplitudeView.stop();
            this.owner.recordButton
                    .setBackgroundResource(R.drawable.bg_im_speaker_n);
            break;
        }
    }
}
